/*
 * Handles clicks for AccountActivity: kind 0 closes the activity with RESULT_OK, and any other
 * kind opens the profile page through an ACTION_VIEW intent.
 */
package app.cookbook.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.lornerix.activity.AccountActivity;

public final class ProfileClickListener implements View.OnClickListener
{
	public final int kind;
	public final AccountActivity activity;

	public ProfileClickListener(AccountActivity a, int kind)
	{
		this.kind = kind;
		this.activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		switch (kind)
		{
			case 0:
			{
				int unused = AccountActivity.defaultValue;
				AccountActivity accountActivity = activity;
				// The result is set before finish so that the caller receives RESULT_OK.
				accountActivity.setResult(Activity.RESULT_OK);
				accountActivity.finish();

				break;
			}
			default:
			{
				int unused = AccountActivity.defaultValue;
				AccountActivity accountActivity = activity;

				Uri uri_portal_profile = Uri.parse("https://www.recipes.example/profile/");
				Intent intent_portal_profile = new Intent(Intent.ACTION_VIEW, uri_portal_profile);
				// The system picks the app that handles the URI.
				accountActivity.startActivity(intent_portal_profile);

				break;
			}
		}

	}
}
