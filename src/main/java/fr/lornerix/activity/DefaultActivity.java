/*
 * Base activity that applies the theme before the superclass setup, sets the locale on the base
 * context and runs AppSettings.initialize unless a subclass has cleared needsSetup first. It then
 * logs the concrete activity's simple name and, when Crashlytics is enabled, stores that name as a
 * Crashlytics custom key. The other lifecycle overrides only delegate to super.
 */
package fr.lornerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import r8.ActivityHelper;

import s8.AppSettings;
import s8.CrashlyticsHelper;

import app.ralranor.importer.AppUtils;

public class DefaultActivity extends AppCompatActivity {

      /**
       * Starts true and is read only in onCreate, so a subclass must call clearNeedsSetup before
       * super.onCreate to skip AppSettings.initialize.
       */
      private boolean needsSetup = true;

      public void clearNeedsSetup() {
            needsSetup = false;
      }

      public boolean isNeedsSetup() {
            return needsSetup;
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views built during the superclass
            // setup already use it.
            ActivityHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            ActivityHelper.setLocale(this.getBaseContext());
            if (isNeedsSetup()) {
                  AppSettings.initialize(this);
            }

            // getClass gives the runtime subclass, so the logged name is the actual screen and
            // never DefaultActivity itself for a subclass.
            AppUtils.logEvent("DefaultActivity current activity:" + getClass().getSimpleName(), this);
            if (CrashlyticsHelper.isCrashlyticsEnabled(this)) {
                  FirebaseCrashlytics.getInstance().setCustomKey("current_activity", this.getClass().getSimpleName());
            }
      }

      @Override
      protected void onPause() {
            super.onPause();
      }

      @Override
      protected void onResume() {
            super.onResume();
      }

      @Override
      protected void onStart() {
            super.onStart();
      }

      @Override
      protected void onStop() {
            super.onStop();
      }
}
