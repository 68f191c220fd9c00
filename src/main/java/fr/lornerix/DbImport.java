/*
 * Imports one file as soon as the screen opens. onCreate reads the file URI, mode and delete flag
 * from the extras and shows a spinner that cannot be cancelled. It then starts a
 * RecipeFileImporter set up with the URI, the saved charset, the mode, a storage helper, this
 * activity and importCallback as its handler. Dismissal or text selection closes the screen, and
 * onDestroy dismisses a spinner that is still showing.
 */
package fr.lornerix;

import app.dispatch2.MessageDispatcher;

import prefs.PreferenceUtils;

import app.recipe.ui.TextSelectionListener;
import app.recipe.ui.DismissListener;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.RecipeFileImporter;


import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.reflect.p_2;

import app.cookbook.callbacks.BaseActivity;

import java.nio.charset.Charset;

    @SuppressLint("ValidFragment")
    public class DbImport extends BaseActivity implements DismissListener, TextSelectionListener
    {
        public Uri fileUri;
        public String progressMessage;
        public int deleteAfterImport;
        public int mode;
        public Charset charset;
        public ProgressDialog progressDialog;
        public p_2 storageHelper;
        /**
         * Given to the importer as its handler in onCreate.
         */
        public final MessageDispatcher importCallback = new MessageDispatcher(5, this);

        @Override
        public final void onCreate(final Bundle savedInstanceState)
        {
            app.util2.AppUtils.applyTheme(this);
            super.onCreate(savedInstanceState);
            Context context = getBaseContext();

            setContentView(R.layout.dbimport);

            // Get parameters from intent
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            fileUri = Uri.parse(extras.getString("fileuri"));
            mode = extras.getInt("mode");

            deleteAfterImport = extras.getInt("deleteFileAfterImport", 0);

            storageHelper = new p_2(this);

            progressMessage = getString(R.string.dbimport_progressmessage);
            // Charset name comes from the import_export_charset preference, UTF-8 by default; an
            // unknown name makes Charset.forName throw before the spinner is shown.
            charset = Charset.forName(PreferenceUtils.getDefaultPreferences(context).getString("import_export_charset", "UTF-8"));

            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(progressMessage);
            // Not cancelable, so the back key cannot hide the spinner while the import runs.
            progressDialog.setCancelable(false);
            progressDialog.isIndeterminate();
            progressDialog.show();

            RecipeFileImporter importer = new RecipeFileImporter();
            importer.handler = importCallback;
            importer.recipeStore = storageHelper;
            importer.fileUri = fileUri;
            importer.charset = charset;
            importer.importMode = mode;
            importer.context = this;
            importer.start();
            // The result is set to OK right after the import starts, not when it finishes.
            setResult(RESULT_OK);
            
            AppUtils.finishActivitySetup(this);
        }

        @Override
        public final void onDismissed()
        {
            // The error dialog of a failed import was closed: the screen ends.
            finish();
        }

        @Override
        public final void onTextSelected(String text)
        {
            // Selecting text ends the screen just as a dismissal does.
            finish();
        }

        @Override
        public final void onDestroy()
        {
            // A dialog still showing when the activity is destroyed would leak its window, so it
            // is dismissed first.
            if (progressDialog != null && progressDialog.isShowing() )
            {
                progressDialog.dismiss();
            }
            super.onDestroy();
        }
        
    }
