/*
 * Shows the export options screen for a list of selected items passed in the intent. It reads the
 * items, a mode and an export type from the extras; type 1 picks the shop-list XML file name and
 * .xml, anything else the backup name and .mcb. A ListView gets a title header, the option titles
 * for that type, and a footer with an editable path and OK and Cancel buttons wired to
 * ExportClickListener. Dismissal or text selection ends the screen as cancelled with the mode;
 * back cancels without extras.
 */
package fr.lornerix;

import app.crashreport.CrashHandler;

import app.dispatch2.MessageDispatcher;

import prefs.PreferenceUtils;

import app.cookbook.ui.ExportClickListener;
import app.cookbook.ui.ItemListAdapter;
import app.cookbook.ui.ClickDispatcher;

import app.recipe.ui.TextSelectionListener;
import app.recipe.ui.DismissListener;



import app.ralranor.importer.AppUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import app.cookbook.callbacks.BaseActivity;

import java.nio.charset.Charset;
import java.util.List;

    @SuppressLint("ValidFragment")
    public class DbExport extends BaseActivity implements DismissListener, TextSelectionListener
    {
        public static final int DEFAULT_MODE = 0;
        /**
         * Mode from the caller's extras, default 1, returned under "mode" when a listener callback
         * cancels the screen.
         */
        public int mode;
        public List selectedItems;
        public Charset importCharset;
        public ProgressDialog progressDialog;
        public p_2 storageHelper;
        /**
         * 0 for the .mcb backup format, 1 for XML; it picks file name, extension and option list.
         */
        public int exportType;
        public String fileExtension;
        public Charset exportCharset;
        public String exportPath;
        public ItemListAdapter adapter = null;
        public ListView listView;

        public final MessageDispatcher dialogCallback = new MessageDispatcher(4, this);

        /**
         * Both listener callbacks end the screen the same way: RESULT_CANCELED with a data intent
         * carrying the mode.
         */
        @Override
        public final void onDismissed()
        {
            Intent data = new Intent();
            data.putExtra("mode", mode);
            setResult(RESULT_CANCELED, data);
            finish();
        }

        @Override
        public final void onTextSelected(String text)
        {
            Intent data = new Intent();
            data.putExtra("mode", mode);
            setResult(RESULT_CANCELED, data);
            finish();
        }

        @Override
        public final void onBackPressed()
        {
            // Back ends with RESULT_CANCELED and no data intent, unlike the listener callbacks.
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public final void onCreate(final Bundle savedInstanceState)
        {
            EdgeToEdge.enable(this);
            app.util2.AppUtils.applyTheme(this);
            super.onCreate(savedInstanceState);
            Context context = getBaseContext();

            // Get parameters from intent
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            setContentView(R.layout.dbexport);

            // find the toolbar
            MaterialToolbar toolbar = (MaterialToolbar)findViewById(2131297335);
            // set up on navigation listener
            toolbar.setNavigationOnClickListener(new ClickDispatcher(1, this));

            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dbExportMainWindow), new CrashHandler(22));

            storageHelper = new p_2(this);

            // The cast expects a List under "selectedItems"; any other serialized type throws
            // ClassCastException here.
            selectedItems = (List)extras.getSerializable("selectedItems");

            mode = extras.getInt("mode", 1);

            exportType = extras.getInt("type", 0); // 0 = MCB, 1 = XML

            if (exportType == 1)
            {
                exportPath = app.util2.AppUtils.shopListBackupFileName();
                fileExtension = ".xml";
            }
            else
            {
                exportPath = app.util2.AppUtils.backupFileName();
                fileExtension = ".mcb";
            }

            SharedPreferences prefs = PreferenceUtils.getDefaultPreferences(context);

            // Import uses the charset name saved in preferences, UTF-8 by default, while export is
            // always UTF-8; an unknown saved name makes Charset.forName throw.
            importCharset = Charset.forName(prefs.getString("import_export_charset", "UTF-8"));
            exportCharset = Charset.forName("UTF-8");
            String[] defaultOptions = null;
            if (exportType == 1)
            {
                defaultOptions = getResources().getStringArray(R.array.exportTitlesXML);
            }
            else
            {
                defaultOptions = getResources().getStringArray(R.array.exportTitles);
            }
            adapter = new ItemListAdapter(this, this, defaultOptions);

            // The list is looked up only while the field is still unset.
            if (listView == null)
            {
                listView = (ListView)findViewById(android.R.id.list);
            }
            ListView listView2 = listView;

            // add the title as a header
            LayoutInflater layoutInflater = getLayoutInflater();
            // Header and footer are added before setAdapter, as older ListView versions require;
            // inflating with the list as parent but not attached gives them the list's layout
            // parameters.
            View headerView = layoutInflater.inflate(R.layout.export_title_header, listView2, false);
            listView2.addHeaderView(headerView);

            View layout = layoutInflater.inflate(R.layout.export_to_direcroty, listView2, false);
            listView2.addFooterView(layout);

            listView2.setAdapter(adapter);

            EditText editTxt = (EditText)layout.findViewById(R.id.exportEdit);
            // The path field starts with the default file name chosen above and can be edited
            // before OK is pressed.
            editTxt.setText(exportPath);

            Button btnOK = (Button)layout.findViewById(R.id.exportOKButton);
            // One listener class serves both buttons, told apart by 0 for OK and 1 for Cancel.
            View.OnClickListener exportBtnClickListner = new ExportClickListener( this, 0 );
            btnOK.setOnClickListener(exportBtnClickListner);

            Button btnCancel = (Button)layout.findViewById(R.id.exportCancelButton);
            btnCancel.setOnClickListener(new ExportClickListener( this, 1));

            // RESULT_OK stands as the result unless a cancel path replaces it.
            setResult(RESULT_OK);
            
            AppUtils.finishActivitySetup(this);
        }
    }
