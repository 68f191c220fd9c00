/*
 * A Toolbar that acts as the RTToolbar for the rich text editor. The editor reports the formatting
 * at the cursor through the setters. Bold, italic and underline highlight their menu item views
 * and record the state in fields. Font color is only recorded, and removeFontColor() resets it
 * from the theme. The other format setters leave the toolbar unchanged. The container and the
 * listener passed in are kept in fields, and getToolbarContainer() falls back to the toolbar
 * itself.
 */
package fr.lornerix.utils.richeditor;

import app.cookbook.callbacks.MenuItemClickHandler;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;

import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;
import com.onegravity.rteditor.fonts.RTTypeface;

import fr.lornerix.R;

public class RichEditorToolbar extends Toolbar implements RTToolbar {
    public final Context context;

    /**
     * Stays null until setToolbarContainer() is called, which makes this toolbar its own
     * container.
     */
    public ViewGroup toolbarContainer;
    public Toolbar.OnMenuItemClickListener hardBreakListener;
    public RTToolbarListener toolbarListener;

    public boolean 	bold = false,
                        italic = false,
                        underline = false;
    /**
     * Black until removeFontColor() replaces it with the theme's color.
     */
    public int 		fontColor = Color.BLACK;

    public RichEditorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Menu clicks go to a MenuItemClickHandler that receives this toolbar.
        setOnMenuItemClickListener(new MenuItemClickHandler(4, this));
    }

    /**
     * When the state is on, the item gets a fixed color resource as its background; when off, the
     * background is cleared to transparent, so calling it repeatedly with the same state changes
     * nothing.
     */
    public final void highlightButton(boolean state, ActionMenuItemView view) {
        if (state)
            view.setBackgroundColor(context.getColor(2131099863));
        else
            view.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public ViewGroup getToolbarContainer() {
        return toolbarContainer==null?this:toolbarContainer;
    }

    @Override
    public void setToolbarContainer(ViewGroup toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
    }

    /**
     * The button highlight changes before the field does; italic and underline follow the same
     * order.
     */
    @Override
    public void setBold(boolean bold) {
        ActionMenuItemView item = findViewById(R.id.action_bold);
        highlightButton(bold, item);
        this.bold = bold;
    }

    @Override
    public void setBullet(boolean bullet) {
    }

    @Override
    public void setFont(RTTypeface font) {
    }

    @Override
    public void setFontSize(int sizeSp) {
    }

    @Override
    public void setNumber(boolean number) {
    }

    @Override
    public void setSubscript(boolean subscript) {
    }

    @Override
    public void setSuperscript(boolean superscript) {
    }

    @Override
    public void setFontColor(int fontColor) {
        // The color is only stored; no button shows it.
        this.fontColor = fontColor;
    }

    @Override
    public void setBGColor(int bgColor) {
    }

    @Override
    public void setUnderline(boolean underline) {
        ActionMenuItemView item = findViewById(R.id.action_underline);
        highlightButton(underline, item);
        this.underline = underline;
    }

    @Override
    public void setItalic(boolean italic) {
        ActionMenuItemView item = findViewById(R.id.action_italic);
        highlightButton(italic, item);
        this.italic = italic;
    }

    @Override
    public void setStrikethrough(boolean strikethrough) {
    }

    @Override
    public void setAlignment(Layout.Alignment alignment) {
    }

    @Override
    public void setToolbarListener(RTToolbarListener listener) {
        // Only one listener is held, so a later call replaces the earlier one.
        toolbarListener = listener;
    }

    @Override
    public final void removeBGColor() {
    }

    @Override
    public final void removeToolbarListener() {
        toolbarListener = null;
    }

    @Override
    public final void removeFontColor() {
        // Reset the font color from a theme attribute
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references, so data holds the final color value rather
        // than a reference.
        getContext().getTheme().resolveAttribute(2130968981, typedValue, true);
        fontColor = typedValue.data;
    }

    @SuppressWarnings("unused")
    public void setOnHardBreakClickListener(Toolbar.OnMenuItemClickListener hardBreakListener) {
        // Only stored; the click handler set in the constructor is separate from it.
        this.hardBreakListener = hardBreakListener;
    }
}
