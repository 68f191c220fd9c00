/*
 * Static helpers for the sync code: they build locale-prefixed web URLs, work out the effective
 * sync interval, and store or read the sync token and cached subscription details in
 * SharedPreferences. Saving a different token also resets stored category revisions in the
 * database. SynchronizationWorker reads getSyncDelay and the sync_token key, so key names and
 * defaults must stay consistent with it.
 */
package fr.lornerix.sync;

import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.CookbookDatabaseHelper;

import com.google.gson.Gson;

import app.util2.AppUtils;

import prefs.PreferenceUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.common.reflect.p_2;

import fr.lornerix.model.SubscriptionDetails;

import java.util.List;


public final class CookBookWebUtils
{
	/**
	 * Gets the login url.
	 * 
	 * @param context the context
	 * @return the login url
	 */
	public static String getLoginUrl(Context context)
	{
		StringBuilder url = new StringBuilder();
        url.append("https://www.recipe-service.example");
        String languageCode = AppUtils.getLanguageCode(context);
        // The language segment is added only for a non-null, non-empty code, so code fr gives base
        // + /fr/app/login/?next=/api/login/, while no code puts the path right after the base.
        if ((languageCode != null) && (!languageCode.equals("")))
        {
        	url.append("/");
        	url.append(languageCode);
        }
        
        url.append("/app/login/?next=/api/login/");
		// LoginTask opens this url itself: the server setting (app.server.url) applies here.
		return app.ralranor.importer.AppUtils.serverUrl(url.toString());
	}
	
	/**
	 * Gets the auth errors url.
	 * 
	 * @param context the context
	 * @return the auth errors url
	 */
	public static String getAuthErrorsUrl(Context context)
	{
		StringBuilder url = new StringBuilder();
		url.append("https://www.recipe-service.example");
		String languageCode = AppUtils.getLanguageCode(context);
		if ((languageCode != null) && (!languageCode.equals("")))
        {
			url.append("/");
			url.append(languageCode);
        }
		
		url.append("/mcb-api-token-auth-errors/");
		return url.toString();
	}
	
	public static String getMealPlannerUrl(Context activity)
	{
		SharedPreferences sharedPref = activity.getSharedPreferences(PreferenceUtils.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE);
	    boolean mealPlannerV2 = sharedPref.getBoolean("mealplanner_v2", true);
	    
		StringBuilder url = new StringBuilder();
		url.append("https://www.recipe-service.example");
		String languageCode = AppUtils.getLanguageCode(activity);
		if ((languageCode != null) && (!languageCode.equals("")))
        {
			url.append("/");
			url.append(languageCode);
        }
		
		// mealplanner_v2 defaults to true, so the v2 path is used unless the preference was set to
		// false.
		if (mealPlannerV2)
		{
			url.append("/app/android/mealplanner/v2/");
		}
		else
		{
			url.append("/app/mealplanner/");
		}
		
		return url.toString();
	}
	
	/**
	 * Gets the synchronization delay in ms.
	 * 
	 * @param context the context
	 * @return the synchronization delay in ms
	 */
	public static long getSyncDelay(Context context)
	{
		SharedPreferences sharedPref = PreferenceUtils.getDefaultSharedPreferences(context);
		// sync_delay is stored as a string of milliseconds, and its default of 3600000 is one
		// hour; a non-numeric value makes parseLong throw.
		long syncDelay = Long.parseLong(sharedPref.getString("sync_delay", "3600000"));		
		
		// A negative delay means sync is disabled, and it may stay that way only 90 days
		// (7,776,000,000 ms) after its last change before it is set back to one hour.
		if (syncDelay < 0)
		{
			// check if period has expired
			SharedPreferences mainSharedPref = context.getSharedPreferences(PreferenceUtils.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
			// With no stored modification time the value is -1, so the difference exceeds 90 days
			// and the reset happens at once.
			long lastSyncDelayModification = mainSharedPref.getLong("sync_delay_modification", -1);
			long currentTime = System.currentTimeMillis();
			long threeMonths = 90L * 24 * 3600000;
						
			if (currentTime - lastSyncDelayModification > threeMonths)
			{
				// revert to default sync
				SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceUtils.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit();
				editor.putString("sync_delay", "3600000");
				editor.putLong("sync_delay_modification", System.currentTimeMillis());
				editor.commit();
			}
		}
		
		syncDelay = Long.parseLong(sharedPref.getString("sync_delay", "3600000"));
		
		// Delays under ten minutes become one hour, so 300000 returns 3600000 while 1800000 is
		// returned as is; a negative value passes through unchanged, and
		// SynchronizationWorker.doWork reads that as disabled.
		if (  (syncDelay >= 0) &&
			   (syncDelay < 10 * 60 * 1000) )
			return 60 * 60 * 1000;
		else
			return syncDelay;
	}
	
	/**
	 * Checks for sync token.
	 * 
	 * @return true / false
	 */
	public static boolean hasSyncToken(Context activity)
	{
		boolean hasToken = false;
		
		Context context = activity;
		// A null context, or a missing or empty sync_token, gives false.
		if (context != null)
        {
	        SharedPreferences sharedPref = context.getSharedPreferences(PreferenceUtils.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
	        String settingsToken = sharedPref.getString("sync_token", null);

	        if (  (settingsToken != null) &&
	        	  (!"".equalsIgnoreCase(settingsToken)) )
	        {
	        	hasToken = true;
	        }
        }
		
		return hasToken;
	}
	
	/**
	 * Save sync token.
	 * 
	 * @param context the context
	 * @param syncToken the synchronization token
	 * @param username the username
	 */
	public static void saveSyncToken(Context context, String syncToken, String username)
	{
		SharedPreferences sharedPref = PreferenceUtils.getDefaultSharedPreferences(context);
		String previousToken = sharedPref.getString("sync_previous_token", null);
		
		// The reset below runs only when no token was saved before or the new one differs, so
		// saving the same token again leaves local data alone.
		if ((previousToken == null) || (!previousToken.equals(syncToken)))
		{
			p_2 gnucashHelper = new p_2(context);
			
			ContentValues values = new ContentValues();
	    	// Revision 0 with null where arguments updates every category row, and the
	    	// synchronized block keeps that update from interleaving with other holders of the
	    	// same lock.
	    	values.put("revision", 0L);    	

	    	// new token: reset the stored category revisions
	    	synchronized ((AppLocaleApplier) gnucashHelper.d)
	    	{
	    		((CookbookDatabaseHelper) gnucashHelper.c).getWritableDatabase().update("category", values, null, null);
	    	}
	    	gnucashHelper.q1();
	    	gnucashHelper.l1();
	    	gnucashHelper.p1();
	    	gnucashHelper.z();
	    	gnucashHelper.q();
		}

		// The token is also stored as sync_previous_token, which the comparison above reads next
		// time; commit writes before returning.
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("sync_token", syncToken);
		editor.putString("sync_username", username);
		editor.putString("sync_previous_token", syncToken);
		editor.commit();
	}

	/**
	 * Gets the subscription details.
	 * 
	 * @param activity the activity
	 * @return the subscription details
	 */
	public static SubscriptionDetails getSubscriptionDetails(Context activity)
	{
		// Each field falls back to 0 or an empty string when its short key is absent.
		SharedPreferences sharedPref = PreferenceUtils.getDefaultSharedPreferences(activity);
		SubscriptionDetails subscriptionDetails = new SubscriptionDetails();
		subscriptionDetails.setLastPaymentDate(sharedPref.getLong("slp", 0L));
		subscriptionDetails.setSource(sharedPref.getInt("ss", 0));
		subscriptionDetails.setEndSubscriptionDate(sharedPref.getLong("sed", 0L));
		subscriptionDetails.setRenewalDate(sharedPref.getLong("srd", 0L));
		subscriptionDetails.setPrice(sharedPref.getString("spr", ""));
		
		Gson gson = new Gson();
		String payments = sharedPref.getString("spa", "");
		
		// Without this type token Gson could not tell that the list elements are Payment objects.
		TypeToken listType = new CookBookWebUtils$1();
		subscriptionDetails.setPayments((List) gson.fromJson(payments, listType.getType()));
		
		return subscriptionDetails;
	}
}
