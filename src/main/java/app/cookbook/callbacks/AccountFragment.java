/*
 * Builds a loader when the view is created and releases it in onDestroy; bindViews decides whether
 * to show a warning banner and wires the account buttons. Without a sync token, a ReminderPrompt
 * with its own preference file decides whether the not-connected message appears. With a token and
 * a positive recipe limit, the banner appears when the sync delay is not negative, the warning was
 * not dismissed, and either the loader's count or the stored last-sync count exceeds the limit.
 * The edit and sync buttons are wired whenever the view and activity exist.
 */
package app.cookbook.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.MultiClickListener;
import app.cookbook.ui.RecipeListFragment;

import com.google.common.reflect.p_2;

import fr.lornerix.sync.CookBookWebUtils;

import prefs.PreferenceUtils;

import rating.ReminderPrompt;

import androidx.fragment.app.FragmentActivity;

import fragment.BaseFragment;

public class AccountFragment extends BaseFragment
{
	public p_2 loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// bindViews reads this loader, so it must run after onCreateView has created it.
		loader = new p_2(getActivity());

		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		loader.q();
	}

	public final void bindViews(View view)
	{
		// Every branch below needs the activity for preferences and strings, so a detached
		// fragment or a missing view stops here.
		if (view == null || getActivity() == null)
			return;

		LinearLayout layoutNotConnectedMessage = (LinearLayout) view.findViewById(2131297416);
		View textViewWarningMsgs = view.findViewById(2131297418);

		CookBookWebUtils webUtils = new CookBookWebUtils();

		// A limit that was never stored reads as -1, which fails the > 0 check below, so no limit
		// warning is shown.
		long maxAutoSyncRecipes = PreferenceUtils.getDefaultPreferences(getActivity()).getLong("maxrecipes", -1L);

		if (!CookBookWebUtils.hasSyncToken(getActivity()))
		{
			// The prompt keeps its state in the preference file named below, and shouldShow
			// decides from these day and launch thresholds.
			final ReminderPrompt notConnectedMessagePrefs = new ReminderPrompt(0);

			notConnectedMessagePrefs.prefsName = "notConnectedMessagePrefs";
			notConnectedMessagePrefs.daysUntilPrompt = 15;
			notConnectedMessagePrefs.launchesUntilPrompt = 10;
			notConnectedMessagePrefs.daysUntilRepeat = 350;

			if (notConnectedMessagePrefs.shouldShow(getActivity()))
			{
				layoutNotConnectedMessage.setVisibility(View.VISIBLE);
				((TextView) textViewWarningMsgs).setText(getString(2131886973));

				Button buttonIgnore = (Button) view.findViewById(2131296617);
				// The ClickAction kind 0 handler writes dontshowagain and a new first-launch time
				// into that same file, then hides this layout.
				buttonIgnore.setOnClickListener(new ClickAction((RecipeListFragment) AccountFragment.this, notConnectedMessagePrefs, layoutNotConnectedMessage, 0));
			}
		}
		else if (maxAutoSyncRecipes > 0L)
		{
			FragmentActivity context = getActivity();
			boolean hideMaxAutoSyncRecipesWarning = PreferenceUtils.getDefaultPreferences(context).getBoolean("hide_wng_msg_maxlimits", false);

			// A negative sync delay skips the warning, as does the flag that SyncClickListener
			// sets when the banner is ignored.
			if (CookBookWebUtils.getSyncDelay(context) >= 0 && !hideMaxAutoSyncRecipesWarning)
			{
				int lastSyncNbRecipesAutoSync = PreferenceUtils.getDefaultPreferences(getActivity()).getInt("a_nb_recipes", -1);
				long nbUnsyncedRecipes = loader.p0();

				// Example: with a limit of 200, either 250 unsynced recipes or a previous
				// auto-sync of 210 recipes shows the banner, while a stored count of -1 never
				// does.
				if (nbUnsyncedRecipes > maxAutoSyncRecipes
						|| lastSyncNbRecipesAutoSync > maxAutoSyncRecipes)
				{
					layoutNotConnectedMessage.setVisibility(View.VISIBLE);

					Button buttonIgnore = (Button) view.findViewById(2131296617);
					// Ignoring here turns auto-sync off and sets hide_wng_msg_maxlimits, so this
					// branch stays hidden on later binds.
					buttonIgnore.setOnClickListener(new SyncClickListener((RecipeListFragment) this, layoutNotConnectedMessage, webUtils));
				}
			}
		}

		Button buttonEdit = (Button) view.findViewById(2131297180);
		buttonEdit.setOnClickListener(new ClickDispatcher(19, (RecipeListFragment) this));

		ImageButton imageButtonSync = (ImageButton) view.findViewById(2131296511);
		imageButtonSync.setOnClickListener(new MultiClickListener((RecipeListFragment) this, layoutNotConnectedMessage, webUtils));
	}
}
