/*
 * Sets up process-wide services when the app starts. attachBaseContext attaches the context and
 * installs MultiDex. onCreate then turns on crash collection and Facebook event logging when app
 * settings allow, and advertiser ID collection only with the personalized-ads preference. It also
 * sets AppLovin's do-not-sell flag, initializes Google Mobile Ads, clears the permanent-menu-key
 * flag and schedules background sync. getGlobalTracker creates one analytics tracker on first use
 * and caches it.
 */
package fr.lornerix;

import androidx.multidex.MultiDex;

import prefs.PreferenceUtils;

import work.AppWorkScheduler;

import app.cookbook.ui.ApplicationRef;

import analytics.AnalyticsRegistry;
import analytics.Tracker;

import app.ralranor.importer.AppUtils;

import tracking.TrackerId;

import crash.CrashReporter;

import android.app.Application;
import android.content.Context;
import android.view.ViewConfiguration;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;

import fr.lornerix.sync.CookBookWebUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

    public class MyCookBookApplication extends Application
    {
        /**
         * Trackers by id; only getGlobalTracker fills it, while holding the object's lock.
         */
        public HashMap<TrackerId, Tracker> mTrackers = new HashMap<TrackerId, Tracker>();

        /**
         * Gets the global tracker for this application.
         * @return tracker
         */
        public final synchronized Tracker getGlobalTracker()
        {
            // The method is synchronized, so concurrent callers create the global tracker once:
            // the first call builds, enables and stores it, and later calls return the stored one.
            TrackerId trackId = TrackerId.GLOBAL_TRACKER;
            if (!mTrackers.containsKey(trackId))
            {
                ArrayList registered = AnalyticsRegistry.registered;
                Tracker t = AnalyticsRegistry.newTracker(this);

                t.enabled = true;
                mTrackers.put(trackId, t);
            }
            return mTrackers.get(trackId);
        }
        
        @Override
        public final void onCreate()
        {
            super.onCreate();

            // Each optional service depends on its own setting; crash reporting and ads setup
            // errors are logged so startup goes on.
            if (AppUtils.isCrashReportingEnabled( getApplicationContext() ))
            {
                try
                {
                    CrashReporter.getInstance().enableCollection();
                }
                catch (Exception e)
                {
                    AppUtils.logError( getApplicationContext(), "error logging to Crashlytics setCrashlyticsCollectionEnabled", e );
                }
            }
            
            if( AppUtils.isFacebookTrackingEnabled( getApplicationContext() ))
                {
                FacebookSdk.setAutoLogAppEventsEnabled( true );
            }
            
            // Advertiser ID collection stays off unless setting_personalized_ads is true; a
            // missing preference counts as false.
            if (PreferenceUtils.getDefaultPreferences( getApplicationContext() ).getBoolean( "setting_personalized_ads", false ))
                {
                FacebookSdk.setAdvertiserIDCollectionEnabled( true );
            }

            // Do-not-sell is set to true in every case, before ads are initialized.
            AppLovinPrivacySettings.setDoNotSell( true, getApplicationContext() );

            try
            {
                MobileAds.initialize(getApplicationContext(), new ApplicationRef(this));
            }
            catch(Exception e)
            {
                AppUtils.logError( getApplicationContext(), "Error initializing Google Mobile Ads", e );
            }

            try
            {
                // Reflection sets ViewConfiguration's private sHasPermanentMenuKey to false, so
                // the framework acts as if the device had no hardware menu key; any reflection
                // error is only logged.
                ViewConfiguration config = ViewConfiguration.get(this);
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if (menuKeyField != null)
                {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            }
            catch (Exception ex)
            {
                String error = ex.toString();
                AppUtils.logMessage(getApplicationContext(), error );
            }
            
            // Sync work is scheduled with the delay CookBookWebUtils reads for this context.
            AppWorkScheduler.schedule(CookBookWebUtils.getSyncDelay(getApplicationContext()), getApplicationContext());
        }

        @Override
        public final void attachBaseContext(Context base)
        {
            // The base context is attached before MultiDex.install, which needs it to find the
            // app's files.
            initBaseContext(base);
            MultiDex.install(this);
        }
        
        /**
         * Attaches the base context and runs the app initializer.
         * @param base
         */
        public final void initBaseContext(Context base)
        {
            // Does the framework attach that attachBaseContext relies on, then installs MultiDex.
            super.attachBaseContext(base);
            MultiDex.install(this);
        }
    }
