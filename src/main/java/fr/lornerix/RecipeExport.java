/*
 * Shows a selectable list of stored records for export, either the "name" column or the "title"
 * column depending on the "type" extra, and returns the chosen mode and file Uri to its caller.
 * onCreate builds a cursor adapter over the list whose text and string-conversion column must
 * match the chosen column. A child screen started with request code 0 reports the result that this
 * screen copies and returns before finishing. Each resume also loads or stores Dropbox credentials
 * so the session holder has one when an export runs.
 */
package fr.lornerix;

import app.crashreport.CrashHandler;

import app.cookbook.ui.RecipeSelectAdapter;
import app.cookbook.ui.AlternatingRowBinder;
import app.cookbook.ui.MenuItemClickListener;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.ItemClickDispatcher;


import app.ralranor.importer.AppUtils;

import app.dispatch.ActionClickListener;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.widget.Toolbar;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.json.JsonReadException;
import com.google.common.reflect.p_2;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;


import session.DropboxSessionHolder;

import app.cookbook.callbacks.BaseActivity;


import com.dropbox.core.android.Auth;
import com.dropbox.core.oauth.DbxCredential;

public class RecipeExport extends BaseActivity {
   public static final int DEFAULT_FLAG = 0;
   public ListView listView = null;
   public RecipeSelectAdapter cursorAdapter;
   /**
    * 1 selects the "name" listing; any other value selects "title". It comes from the "type" extra
    * with default 0.
    */
   public int exportType = 0;
   public p_2 dbHelper;
   /**
    * Comes from the "mode" extra with default 1.
    */
   public int mode;

   public final ItemClickDispatcher itemClickListener;

   public RecipeExport() {
      this.itemClickListener = new ItemClickDispatcher(2, this);
   }

   /**
    * Finds the list lazily and attaches the item click dispatcher only on the first call, so
    * repeated calls never add the listener twice.
    */
   public final ListView getListView() {
      if (this.listView == null) {
         listView = (ListView)this.findViewById(android.R.id.list);
         listView.setOnItemClickListener(this.itemClickListener);
      }
      return listView;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only request code 0 is handled; on success its "mode" and "fileUri" are copied into this
      // screen's own result before it closes, and a cancelled child leaves this screen open.
      switch (requestCode) {
         case 0: {
            if (resultCode == RESULT_OK) {
               int mode = data.getIntExtra("mode", 0);
               Uri fileUri = data.getParcelableExtra("fileUri");
               Intent result = new Intent();
               result.putExtra("mode", mode);
               result.putExtra("fileUri", fileUri);
               setResult(RESULT_OK, result);
               this.finish();
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      EdgeToEdge.enable(this);
      app.util2.AppUtils.applyTheme(this);
      super.onCreate(savedInstanceState);
      this.getBaseContext();
      this.getResources();
      // getExtras can return null when the intent has no extras, and the getInt calls below would
      // then throw.
      Bundle extras = getIntent().getExtras();
      this.setContentView(R.layout.recipe_export);
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      toolbar.setNavigationOnClickListener(new ClickDispatcher(3, this));
      toolbar.setOnMenuItemClickListener(new MenuItemClickListener(1, this));
      View contentView = findViewById(R.id.main_content);
      CrashHandler handler = new CrashHandler(26);
      ViewCompat.setOnApplyWindowInsetsListener(contentView, handler);
      // The empty view is attached before the adapter, so an empty cursor shows it from the first
      // layout.
      this.getListView().setEmptyView(this.findViewById(android.R.id.empty));
      this.dbHelper = new p_2(this);
      this.mode = extras.getInt("mode", 1);
      this.exportType = extras.getInt("type", 0);

      this.registerForContextMenu(this.getListView());
      Cursor cursor;
      String[] from;
      // The column list must match the cursor: "name" for L(), "title" for K("title", true);
      // getColumnIndexOrThrow below fails if that column is absent.
      if (exportType == 1) {
         cursor = this.dbHelper.L();
         this.startManagingCursor(cursor);
         from = new String[]{ "name" };
      } else {
         cursor = this.dbHelper.K("title", true);
         this.startManagingCursor(cursor);
         from = new String[]{ "title" };
      }

      int[] to = new int[]{R.id.tv_simple};
      this.cursorAdapter = new RecipeSelectAdapter(this, this, cursor, from, to);
      RecipeSelectAdapter cursorAdapter = this.cursorAdapter;
      String idx = "title";
      // Re-derives the column name from exportType rather than reusing from, so both places have
      // to stay in step when a new type is added.
      int exportType = this.exportType;
      if (exportType == 1) {
         idx = "name";
      }
      cursorAdapter.setStringConversionColumn(cursor.getColumnIndexOrThrow(idx));
      SimpleCursorAdapter viewAdapter = this.cursorAdapter;
      // The binder starts unbound before it is attached to the adapter.
      AlternatingRowBinder binder = new AlternatingRowBinder();
      binder.bound = false;
      viewAdapter.setViewBinder(binder);
      cursorAdapter = this.cursorAdapter;
      listView = this.getListView();
      listView.setAdapter(cursorAdapter);
      CheckBox selectAll = findViewById(R.id.checkbox_all);
      selectAll.setTag("checkboxall");
      selectAll.setChecked(false);
      // The select-all box is tagged "checkboxall" and starts unchecked; its clicks go to
      // ActionClickListener with action 3.
      selectAll.setOnClickListener(new ActionClickListener(3, this));
      AppUtils.onActivityCreated(this);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.dbHelper.q();
   }

   @Override
   public final boolean onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      return true;
   }

   @Override
   public final void onResume() {
      super.onResume();

      // Stored credentials take priority; only when none are stored does it read a credential from
      // the Dropbox auth flow, save its serialized form and hand it to the session holder.
      String credentials = getSharedPreferences("prefs", 0).getString("dropbox-credentials", null);
      if(credentials == null) {
         DbxCredential credentialHolder = Auth.getDbxCredential();
         if(credentialHolder != null) {
            String serialized = credentialHolder.toString();
            getSharedPreferences("prefs", 0).edit().putString("dropbox-credentials", serialized).apply();
            DropboxSessionHolder.setCredential(credentialHolder);
         }

      } else {
         try {
            DbxCredential credential = DbxCredential.Reader.readFully(credentials);
            DropboxSessionHolder.setCredential(credential);
         } catch (JsonReadException e) {
            AppUtils.logError(this, "dropbox credential data corrupted", e);
            AppUtils.clearDropboxData(this);
            AuthActivity.result = null;
         }

      }
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // These keys are written here, but onCreate reads mode and type from the intent extras, not
      // from the saved state.
      outState.putInt("mMode", this.mode);
      outState.putInt("mExportType", this.exportType);
   }
}
