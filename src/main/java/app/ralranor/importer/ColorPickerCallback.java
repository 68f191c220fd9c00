/*
 * Receives a selected color int through d and routes it by kind: kind 0 sets it on a
 * ColorPickerPreference, and any other kind reports it to the rich editor toolbar's listener as a
 * font color effect.
 */
package app.ralranor.importer;

import D1.b_2;

import com.onegravity.rteditor.effects.Effects;

import fr.lornerix.utils.ColorPickerPreference;
import fr.lornerix.utils.richeditor.RichEditorToolbar;

/** Passes a picked color either to a color preference or to the rich editor toolbar. */
public final class ColorPickerCallback implements b_2 {

    /**
     * Any value other than 0 takes the toolbar branch, so target must match kind or the cast in d
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ColorPickerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void d(int selection) {
        switch (kind) {
        case 0:
            ((ColorPickerPreference) target).setColor(selection);
            break;
        default:
            RichEditorToolbar toolbar = (RichEditorToolbar) target;
            toolbar.toolbarListener.onEffectSelected(Effects.FONTCOLOR, selection);
            break;
        }
    }
}
