/*
 * Observes sync state changes for a RecipeListFragment, showing or hiding a progress banner and
 * setting its text to match the current phase, then refreshing the list and the options menu. The
 * same object also serves as a window-insets listener that sets the view's top margin to zero.
 */
package app.cookbook.ui;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import prefs.PreferenceUtils;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.lornerix.sync.SyncState;
import app.ralranor.helper.TaskRunnable;

/** Shows the sync progress banner of the recipe list and adjusts its view for window insets. */
public final class SyncStatusListener implements Observer, OnApplyWindowInsetsListener {
    public final RecipeListFragment fragment;

    public SyncStatusListener(final RecipeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object object) {
        // Returns early when the fragment has no view yet, because the banner views are looked up
        // from that view.
        final SyncState syncState = (SyncState)object;
        if (this.fragment.getView() == null) {
            return;
        }

        final boolean showSyncStatus = PreferenceUtils.getDefaultPreferences(this.fragment.getActivity()).getBoolean("show_sync_status", true);
        final LinearLayout statusLayout = (LinearLayout)this.fragment.getView().findViewById(2131297274);
        final TextView textView = (TextView)this.fragment.getView().findViewById(2131297273);

        // Hidden when the show_sync_status preference (default true) is off or the state is idle,
        // error or one of the completed states; every other state shows the banner.
        if (!showSyncStatus
                || syncState == SyncState.IDLE
                || syncState == SyncState.ERROR
                || syncState == SyncState.COMPLETED
                || syncState == SyncState.COMPLETED_SYNCING_IMAGES) {
            statusLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
        }

        // The text is set even while the banner is hidden; a state with no branch keeps whatever
        // text was there before.
        if (syncState == SyncState.SYNCING_RECIPES) {
            textView.setText(this.fragment.getString(2131886938));
        } else if (syncState == SyncState.SYNCING_CATEGORIES) {
            textView.setText(this.fragment.getString(2131886940));
        } else if (syncState == SyncState.SYNCING_GROUPS) {
            textView.setText(this.fragment.getString(2131886937));
        } else if (syncState == SyncState.SYNCING_IMAGES) {
            textView.setText(this.fragment.getString(2131886932));
        } else if (syncState == SyncState.SYNCING_INITIALIZATION) {
            textView.setText(this.fragment.getString(2131886934));
        } else if (syncState == SyncState.SYNCING_SHOPPINGLISTS) {
            textView.setText(this.fragment.getString(2131886939));
        } else if (syncState == SyncState.SYNCING_TAGS) {
            textView.setText(this.fragment.getString(2131886940));
        } else if (syncState == SyncState.ERROR) {
            textView.setText(this.fragment.getString(2131886936));
            // For ERROR, a TaskRunnable carrying a second message string is posted to a Handler,
            // so it runs after this callback returns.
            final String string = this.fragment.getResources().getString(2131886916);
            new Handler().post(new TaskRunnable(16, this.fragment, string, false));
        }

        // Runs for every state change, so the list and the options menu reflect each transition.
        this.fragment.refreshList();
        this.fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        windowInsets.getInsets(519);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        TypedValue.applyDimension(1, 1.0f, this.fragment.getResources().getDisplayMetrics());
        // The top margin is always reset to zero, and the insets are returned as received, so
        // child views still get them.
        layoutParams.topMargin = 0;
        view.setLayoutParams(layoutParams);
        return windowInsets;
    }
}
