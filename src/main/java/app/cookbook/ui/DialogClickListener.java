package app.cookbook.ui;

import android.content.DialogInterface;

/**
 * Click listener for dialogs identified by {@link #action}.
 *
 * <p>
 * Depending on the configured action, the dialog is cancelled or left as it is.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    /** Operation mode determining the dialog handling. */
    private final int action;

    /**
     * Creates a dialog click listener with the given mode.
     *
     * @param id action identifier for the dialog to handle
     */
    public DialogClickListener( int id )
    {
        action = id;
    }

    /**
     * Handles the dialog button click according to {@link #action}.
     *
     * @param dialog the affected dialog
     * @param which  position index of the clicked button
     */
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // Actions 0 and 3 leave the dialog as it is. Every other action calls cancel(), which also
        // fires any OnCancelListener set on the dialog.
        switch( action )
        {
        case 1:
            dialog.cancel();
            break;
        case 2:
            dialog.cancel();
            break;
        case 3:
            break;
        case 0:
            break;

        default:
            dialog.cancel();
            break;
        }
    }

}
