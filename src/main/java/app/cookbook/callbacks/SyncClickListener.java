/*
 * Each constructor fixes the kind. The fragment form turns auto-sync off, hides the limit banner
 * and records that the warning should stay hidden. The snackbar form runs the wrapped listener and
 * then dismisses the snackbar.
 */
package app.cookbook.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import app.cookbook.ui.RecipeListFragment;
import app.snackbar.Snackbar;

import fr.lornerix.sync.CookBookWebUtils;

import prefs.PreferenceUtils;

public final class SyncClickListener implements View.OnClickListener
{
	public final int kind;
	public final Object first;
	public final Object second;

	public SyncClickListener(RecipeListFragment recipeListFragment, LinearLayout layout, CookBookWebUtils webUtils)
	{
		this.kind = 0;
		this.first = recipeListFragment;
		this.second = layout;
	}

	public SyncClickListener(Snackbar snackbar, View.OnClickListener fragment)
	{
		this.kind = 1;
		this.first = snackbar;
		this.second = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		switch (kind)
		{
			case 0:
			{
				RecipeListFragment recipeListFragment = (RecipeListFragment) first;
				LinearLayout layoutNotConnectedMessage = (LinearLayout) second;

				SharedPreferences.Editor editor = PreferenceUtils.getDefaultPreferences(recipeListFragment.getActivity()).edit();

				// Stored as the string "-1", with the time of the change saved beside it.
				editor.putString("sync_delay", "-1");
				editor.putLong("sync_delay_modification", System.currentTimeMillis());
				editor.commit();

				layoutNotConnectedMessage.setVisibility(View.GONE);

				SharedPreferences.Editor editor2 = PreferenceUtils.getDefaultPreferences(recipeListFragment.getActivity()).edit();

				// Committed separately, so AccountFragment skips the limit banner from now on even
				// if auto-sync is turned back on.
				editor2.putBoolean("hide_wng_msg_maxlimits", true);
				editor2.commit();

				break;
			}

			default:
			{
				Snackbar snackbar = (Snackbar) first;
				View.OnClickListener fragment = (View.OnClickListener) second;

				fragment.onClick(view);
				// The wrapped action runs before the dismiss, which is called with argument 1.
				snackbar.dispatchDismiss(1);

				break;
			}
		}
	}
}
