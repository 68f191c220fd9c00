/*
 * Handles a file opened from outside the app: it looks up the app's external directory, then hands
 * the file's URI to DbImport with mode 1 and waits for it. Whatever DbImport returns,
 * onActivityResult brings MainActivity forward and closes this screen.
 */
package fr.lornerix;

import app.cookbook.callbacks.BaseActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;


import fr.lornerix.activity.MainActivity;
import fr.lornerix.utils.file.NoSDCardException;

import alerts.AlertHelper;

    public class FileImportExt extends BaseActivity
    {
        public Resources resources;
        public Uri fileUri;

        /** Called when the activity is first created. */
        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
            Intent intent;
            super.onCreate(savedInstanceState);

            // _____________________________________________________________________________________
            // First thing first : check application directory
            setContentView(R.layout.dbimport);

            resources = getApplicationContext().getResources();

            Uri uri = (Uri)getIntent().getData();
            fileUri = uri;

            try
            {
                // Looks up the /MyCookBook/ directory on external storage and renames a legacy
                // directory; without storage, dialog 0 is shown, and the import below still
                // starts.
                app.util2.AppUtils.getExternalDirectory(this, "/MyCookBook/");
                app.util2.AppUtils.renameLegacyDirectory();
            }
            catch (NoSDCardException e)
            {
                showDialog(0);
            }
            Bundle extra = new Bundle();
            // The intent's data must be non-null here, since its string form becomes the "fileuri"
            // extra DbImport parses.
            extra.putString("fileuri", fileUri.toString());
            extra.putInt("mode", 1);
            intent = new Intent(this, DbImport.class);
            intent.putExtras(extra);
            startActivityForResult(intent, 0);
            setResult(RESULT_OK);
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent intent)
        {
            // Request and result codes are ignored; FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity
            // if it is already on top instead of stacking a new one.
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(myIntent);
            finish();
        }

        @Override
        public final Dialog onCreateDialog(int id)
        {
            // Only id 0, the no-SD-card alert, is built; any other id returns null.
            switch (id)
            {
                case 0:
                    return AlertHelper.create(this, resources.getString(R.string.main_no_sdcard));
                default:
                    return null;
            }
        }
    }
