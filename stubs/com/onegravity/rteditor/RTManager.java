// Stand-in for the android-rteditor library (not served by Maven Central): joins the rich-text editors of a screen to its toolbars.
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;

import java.util.ArrayList;
import java.util.List;

public class RTManager implements RTToolbarListener {
    private static final String ACTIVE_EDITOR = "RTManager.activeEditor";

    public final RTApi api;
    private final List<RTEditText> editors = new ArrayList<>();
    private final List<RTToolbar> toolbars = new ArrayList<>();
    private RTEditText activeEditor;
    private int activeEditorId = View.NO_ID;

    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
        if (savedInstanceState != null) {
            activeEditorId = savedInstanceState.getInt(ACTIVE_EDITOR, View.NO_ID);
        }
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbars.add(toolbar);
        toolbar.setToolbarListener(this);
        toolbar.setToolbarContainer(toolbarContainer);
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.add(editor);
        editor.manager = this;
        editor.richText = useRichTextEditing;
        if (editor.hasFocus() || (editor.getId() != View.NO_ID && editor.getId() == activeEditorId)) {
            activate(editor);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activeEditor != null) {
            outState.putInt(ACTIVE_EDITOR, activeEditor.getId());
        }
    }

    public void onDestroy(boolean isFinishing) {
        for (RTToolbar toolbar : toolbars) {
            toolbar.removeToolbarListener();
        }
        for (RTEditText editor : editors) {
            editor.manager = null;
        }
        toolbars.clear();
        editors.clear();
        activeEditor = null;
    }

    void activate(RTEditText editor) {
        activeEditor = editor;
        onSelectionChanged(editor);
    }

    /** Shows the active editor's effects at its selection on every toolbar. */
    void onSelectionChanged(RTEditText editor) {
        if (editor != activeEditor) return;
        Object color = Effects.FONTCOLOR.valueInSelection(editor);
        for (RTToolbar toolbar : toolbars) {
            toolbar.setBold(Effects.BOLD.valueInSelection(editor) != null);
            toolbar.setItalic(Effects.ITALIC.valueInSelection(editor) != null);
            toolbar.setUnderline(Effects.UNDERLINE.valueInSelection(editor) != null);
            if (color != null) {
                toolbar.setFontColor((Integer) color);
            } else {
                toolbar.removeFontColor();
            }
        }
    }

    @Override
    public <V> void onEffectSelected(Effect<V> effect, V value) {
        if (activeEditor != null && activeEditor.richText) {
            effect.applyToSelection(activeEditor, value);
            onSelectionChanged(activeEditor);
        }
    }

    @Override
    public void onToolbarAction() {
        if (activeEditor != null && activeEditor.richText) {
            Effects.BOLD.applyToSelection(activeEditor, null);
            Effects.ITALIC.applyToSelection(activeEditor, null);
            Effects.UNDERLINE.applyToSelection(activeEditor, null);
            Effects.FONTCOLOR.applyToSelection(activeEditor, null);
            onSelectionChanged(activeEditor);
        }
    }
}
