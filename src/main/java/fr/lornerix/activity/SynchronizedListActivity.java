/*
 * Base AppCompat activity for list screens: onCreate applies the theme before super.onCreate, then
 * the locale, creates a p_2 with this activity and loads AppSettings, and onDestroy calls q() on
 * that p_2. getListView binds android.R.id.list on first use and sends item clicks to the
 * overridable onListItemClick, while applyRowBackground tints a row's left border from its sync
 * columns.
 */
package fr.lornerix.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import fr.lornerix.R;
import fr.lornerix.sync.SyncAccountManager;

import com.google.common.reflect.p_2;

import appearance.ActivityHelper;

import helpers.AppSettings;

public class SynchronizedListActivity extends AppCompatActivity {

	protected p_2 database;

	private ListView listView;

	/**
	 * The cursor must expose "serverId" and "revision" columns; with no sync account the row is
	 * left untouched. serverId 12 with revision 0 gives orange, serverId 12 with revision 3 gives
	 * transparent, -1 gives black, and 0 or any other value at or below zero gives grey.
	 */
	protected void applyRowBackground(View view, Cursor cursor) {
		SyncAccountManager syncMgr = new SyncAccountManager();
		if (syncMgr.getAccount(this) == null) {
			return;
		}

		long serverId = cursor.getLong(cursor.getColumnIndex("serverId"));
		if (serverId > 0) {
			long revision = cursor.getLong(cursor.getColumnIndex("revision"));
			if (revision <= 0) {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_left_orange));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_left_transparent));
			}
		} else if (serverId == -1) {
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_left_black));
		} else {
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_left_grey));
		}
	}

	protected ListView getListView() {
		if (listView == null) {
			// setContentView must already have supplied a ListView with android.R.id.list;
			// otherwise findViewById returns null and setting the click listener throws.
			listView = (ListView)findViewById(android.R.id.list);
			listView.setOnItemClickListener(itemClickListener);
		}
		return listView;
	}

	/**
	 * Created with the instance, so it exists before getListView first attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onListItemClick((ListView) parent, view, position, id);
		}
	};

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	protected void setListAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in place before any views are built.
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		Context context = getBaseContext();

		ActivityHelper.applyLocale(context);
		P().w(true);

		database = new p_2(this);

		AppSettings.load(this);
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.q();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
