/*
 * Imports a recipe that another app shared as text: it pulls a web address out of the text when it
 * can, fetches that page on a background thread, and otherwise parses the shared text itself. Both
 * paths report to the same message dispatcher, which receives the import result. onCreate makes
 * the database helper and resources before anything else, then either runs a license check or
 * shows the dialog helper and calls onLicensed directly. Dialog ids 0 to 4 map to the loading
 * spinner and the alert messages built in onCreateDialog.
 */
package fr.lornerix;

import dialogs.DialogHelper;

import display.DialogCancelListener;

import app.dispatch2.MessageDispatcher;

import app.ralranor.support.LicensedActivity;
import app.ralranor.support.LicenseChecker;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.RecipeTextParseThread;
import app.ralranor.importer.MessageThread;
import app.ralranor.importer.RecipeImporter;
import app.ralranor.importer.HtmlFetchTask;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.common.reflect.p_2;

import java.net.MalformedURLException;
import java.net.URL;

import alerts.AlertHelper;


import app.views.LoadingDialog;

public class RecipeImportShared extends LicensedActivity {
   public p_2 helper;
   public DialogHelper dialogHelper = null;
   /**
    * Holds whichever import thread is running, the page fetch or the text parser.
    */
   public MessageThread importTask = null;
   public String importedTitle;
   public String sharedText;
   public String url;
   public Resources resources;
   public final MessageDispatcher importCallback;

   public RecipeImportShared() {
      this.importCallback = new MessageDispatcher(6, this);
   }

   @Override
   public final void onLicensed() {
      // The same dispatcher handles both import paths below.
      MessageDispatcher handler = this.importCallback;
      // Shows dialog 0, the cancellable loading dialog built in onCreateDialog.
      showDialog(0);
      String text = this.getIntent().getStringExtra("android.intent.extra.TEXT");
      this.url = text;
      this.sharedText = text;
      if (text != null) {
         int index = text.indexOf("http:");
         if (index > 0) {
            text = this.url.substring(index);
            this.url = text.replaceAll("\\s.*", "");
         } else {
            index = this.url.indexOf("https:");
            if (index > 0) {
               text = this.url.substring(index);
               this.url = text.replaceAll("\\s.*", "");
            }
         }

         // Drops anything after the first line break, which also covers text that starts with the
         // address or has none.
         text = this.url.replaceAll("\n.*", "");
         this.url = text;
      }

      this.url = AppUtils.cleanUrl(this.url);

      try {
         // Building the URL only validates it; the fetch thread receives the string. A parse
         // failure sends the original shared text to the text parser instead.
         new URL(this.url);
         AppUtils.logDebug(this, "Importing Recipe from url " + this.url);
         this.importTask = new HtmlFetchTask(handler, this, this.helper, this.url, null);
         this.importTask.start();
      } catch (MalformedURLException e) {
         AppUtils.logDebug(this, "Bad url entered " + this.url);
         p_2 dbHelper = this.helper;
         text = this.sharedText;
         RecipeTextParseThread task = new RecipeTextParseThread();
         task.handler = handler;
         task.importShared = this;
         task.parser = dbHelper;
         task.text = text;
         // The parser is given an empty string instead of null when no text was shared.
         if (text == null) {
            task.text = "";
         }
         task.importer = new RecipeImporter();
         this.importTask = task;
         task.start();
      }
      // The result is set as OK as soon as an import thread is started, before it finishes or
      // fails.
      setResult(RESULT_OK);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      app.util2.AppUtils.applyTheme(this);
      setContentView(R.layout.recipe_import_shared);
      // The helper must exist before onLicensed runs, because both import threads receive it.
      this.helper = new p_2(this);
      this.resources = this.getApplicationContext().getResources();
      // A license check runs only when the package name contains that string resource; in the
      // other branch onLicensed is called directly after the dialog helper is shown.
      if (this.getPackageName().contains(getString(2131886130))) {
         LicenseChecker checker = new LicenseChecker(this, getResources().getString(2131886698));
         checker.checkLicense();
      } else {
         DialogHelper helper = new DialogHelper();
         helper.cancelable = false;
         helper.listener = null;
         helper.activity = this;
         helper.show(this, true);
         this.dialogHelper = helper;
         this.onLicensed();
      }
      AppUtils.onActivityCreated(this);
   }

   @Override
   public final Dialog onCreateDialog(int id) {
      switch(id) {
         case 1:
            return AlertHelper.create(this, this.resources.getString(2131886442));
         case 2:
            // The details dialog receives the shared text, the extracted address and the imported
            // title, any of which may still be null.
            return AlertHelper.createDetailsDialog(this, this.sharedText, this.url, this.importedTitle);
         case 3:
            return AlertHelper.create(this, this.resources.getString(2131886443));
         case 4:
            return AlertHelper.create(this, null);
         case 0:
            // The loading dialog is indeterminate-style, can be cancelled by back but not by
            // touching outside, and its cancel goes to DialogCancelListener with action 2.
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setProgressStyle(0);
            dialog.setMessage(this.getString(2131886315));
            dialog.setCancelable(true);
            dialog.isIndeterminate();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogCancelListener(2, this));
            return dialog;
         default:
            return null;
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.helper.q();
   }

   @Override
   public final void onResume() {
      super.onResume();
      System.out.println("onresume");
   }
}
