/*
 * Turns every text change into the activity's searchQuery and refreshes its adapter, so the list
 * is filtered as the user types.
 */
package app.cookbook.callbacks;

import app.cookbook.ui.ChangeTrackingWatcher;

import android.text.Editable;

import fr.lornerix.activity.RGroupEditActivity;

public final class RGroupTextWatcher extends ChangeTrackingWatcher {
    public final RGroupEditActivity activity;

    public RGroupTextWatcher(RGroupEditActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public final void afterTextChanged(Editable s) {
        final String text = s.toString();
        final RGroupEditActivity activity = this.activity;
        activity.searchQuery = text;
        activity.refreshAdapter();
    }
}
