package app.cookbook.ui;

import U.y0_2;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.lornerix.sync.SyncState;
import app.ralranor.helper.TaskRunnable;

/** Shows the sync progress banner of the recipe list and adjusts its view for window insets. */
public final class SyncStatusListener implements androidx.lifecycle.C_2, U.r_2 {
    public final RecipeListFragment fragment;

    public SyncStatusListener(final RecipeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void g(final Object object) {
        final SyncState syncState = (SyncState)object;
        // While the fragment has no root view, state changes are ignored, including the list and
        // menu refresh.
        if (this.fragment.rootView == null) {
            return;
        }

        final boolean showSyncStatus = J0.y_2.a(this.fragment.j()).getBoolean("show_sync_status", true);
        final LinearLayout statusLayout = (LinearLayout)this.fragment.rootView.findViewById(2131297274);
        final TextView textView = (TextView)this.fragment.rootView.findViewById(2131297273);

        // The banner shows only for in-progress states and only when the preference allows it,
        // which it does by default. Idle, error and completed states hide it.
        if (!showSyncStatus
                || syncState == SyncState.IDLE
                || syncState == SyncState.ERROR
                || syncState == SyncState.COMPLETED
                || syncState == SyncState.COMPLETED_SYNCING_IMAGES) {
            statusLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
        }

        // The text is set even when the banner is hidden.
        if (syncState == SyncState.SYNCING_RECIPES) {
            textView.setText(this.fragment.s(2131886938));
        } else if (syncState == SyncState.SYNCING_CATEGORIES) {
            textView.setText(this.fragment.s(2131886940));
        } else if (syncState == SyncState.SYNCING_GROUPS) {
            textView.setText(this.fragment.s(2131886937));
        } else if (syncState == SyncState.SYNCING_IMAGES) {
            textView.setText(this.fragment.s(2131886932));
        } else if (syncState == SyncState.SYNCING_INITIALIZATION) {
            textView.setText(this.fragment.s(2131886934));
        } else if (syncState == SyncState.SYNCING_SHOPPINGLISTS) {
            textView.setText(this.fragment.s(2131886939));
        } else if (syncState == SyncState.SYNCING_TAGS) {
            textView.setText(this.fragment.s(2131886940));
        } else if (syncState == SyncState.ERROR) {
            textView.setText(this.fragment.s(2131886936));
            final String string = this.fragment.p().getString(2131886916);
            // The message is posted to a Handler on the current thread's Looper, so it runs after
            // this callback returns.
            new Handler().post(new TaskRunnable(16, this.fragment, string, false));
        }

        // The list and menu refresh on every state change, whether or not the banner shows.
        this.fragment.refreshList();
        this.fragment.refreshMenu();
    }

    @Override
    public y0_2 n(final View view, final y0_2 windowInsets) {
        windowInsets.a.f(519);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        TypedValue.applyDimension(1, 1.0f, this.fragment.p().getDisplayMetrics());
        // The top margin is always reset to 0, and the insets are returned unchanged.
        layoutParams.topMargin = 0;
        view.setLayoutParams(layoutParams);
        return windowInsets;
    }
}
