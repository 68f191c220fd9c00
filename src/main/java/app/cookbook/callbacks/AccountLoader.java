/*
 * Runs account-screen work chosen by kind and always ends by posting a TaskRunnable to the
 * handler, so completion runs on the handler's thread. Kind 0 refreshes account info and, when
 * online with a token, fetches, parses and saves the subscription, then sets it on the activity.
 * Any other kind fetches a header image URL and saves it in the default preferences. Network and
 * parsing failures are logged and never skip the final post.
 */
package app.cookbook.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.ralranor.importer.AppUtils;
import app.task.TaskRunnable;

import http.HttpHeader;

import fr.lornerix.activity.AccountActivity;
import fr.lornerix.model.SubscriptionDetails;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SyncJsonParser;

import prefs.PreferenceUtils;

import org.json.JSONObject;

public final class AccountLoader implements Runnable
{
	public final int kind;
	public final Handler handler;
	public final AccountActivity activity;

	public AccountLoader(AccountActivity a, Handler k, int kind)
	{
		this.kind = kind;
		this.activity = a;
		this.handler = k;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
			case 0:
			{
				CookBookSyncManager.getInstance().getClass();
				AccountActivity accountActivity = activity;
				// Account info is refreshed even when offline; only the subscription request below
				// is gated on the network.
				CookBookSyncManager.fetchAccountInfo(accountActivity);

				if (AppUtils.isOnline(accountActivity))
				{
					CookBookSyncManager.getInstance().getClass();
					// Stays null when there is no token or the request fails, so in those cases
					// the activity's subscription is set to null.
					SubscriptionDetails details = null;

					try
					{
						String token = CookBookSyncManager.getSyncToken(accountActivity);

						if (token != null)
						{
							String jsonResponse = AppUtils.httpRequest("https://www.recipes.example/api/subscriptions/", "GET", null, new HttpHeader("Authorization", "Token ".concat(token)), true, 0);
							SubscriptionDetails loadedDetails = SyncJsonParser.parseSubscription(new JSONObject(jsonResponse));
							// Persisting the parsed details lets them be read later without the
							// network.
							CookBookSyncManager.saveSubscription(accountActivity, loadedDetails);
							details = loadedDetails;
						}
					}
					catch (Exception e)
					{
						AppUtils.logError(accountActivity, "Error while getting account", e);
					}

					accountActivity.subscription = details;
				}

				// Posted whether or not the request succeeded; code 14 pairs this completion with
				// kind 0, and code 15 below pairs with the other kind.
				handler.post(new TaskRunnable(14, this));

				break;
			}
			default:
			{
				CookBookSyncManager cookBookSyncManager = CookBookSyncManager.getInstance();
				Context context = activity;

				cookBookSyncManager.getClass();

				try
				{
					String token = CookBookSyncManager.getSyncToken(context);
					// create get http request
					String url = "https://www.recipes.example/headerimgurl/";
					String jsonRequest = AppUtils.httpRequest(url, "GET", null, new HttpHeader("Authorization", "Token " + token), true, 0);

					// A missing key yields an empty string, so the stored value is still
					// overwritten.
					String headerImageUrl  = SyncJsonParser.getStringOrEmpty("headerImageUrl", new JSONObject(jsonRequest));

					SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context), Context.MODE_PRIVATE).edit();

					editor.putString("account_headerimageurl", headerImageUrl);
					// commit writes synchronously, so the value is saved before the completion is
					// posted.
					editor.commit();
				}
				catch (Exception e)
				{
					AppUtils.logError(context, "Error while getting headerImageUrl", e);
				}


				handler.post(new TaskRunnable(15, this));

				break;
			}
		}
	}
}
