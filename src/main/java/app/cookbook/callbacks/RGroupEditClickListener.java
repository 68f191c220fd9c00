/*
 * Handles two clicks in RGroupEditActivity by mode. Mode 0 confirms the edit and then finishes the
 * activity. Any other mode toggles view 2131296727 between VISIBLE and GONE.
 */
package app.cookbook.callbacks;

import android.view.View;

import fr.lornerix.activity.RGroupEditActivity;

public final class RGroupEditClickListener implements View.OnClickListener {
    public final RGroupEditActivity activity;
    public final int mode;

    public RGroupEditClickListener(RGroupEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                final RGroupEditActivity activity = this.activity;
                // onConfirmed runs before finish, so the confirmation completes while the activity
                // is still alive.
                activity.onConfirmed();
                activity.finish();
                break;
            }
            default: {
                final View colorPicker = activity.findViewById(2131296727);
                if (colorPicker.getVisibility() == View.VISIBLE) {
                    colorPicker.setVisibility(View.GONE);
                } else {
                    colorPicker.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
