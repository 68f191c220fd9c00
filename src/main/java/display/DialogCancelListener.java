package display;

import android.content.DialogInterface;

import fr.lornerix.RecipeImportShared;

/** Cancel listener of a progress dialog: kind picks the screen, owner is that screen. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public DialogCancelListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 2) {
            // The shared recipe's import is stopped.
            RecipeImportShared activity = (RecipeImportShared) owner;
            if (activity.importTask != null) {
                activity.importTask.interrupt();
            }
        }
    }
}
