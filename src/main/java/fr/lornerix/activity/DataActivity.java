package fr.lornerix.activity;

import callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import callbacks.MenuItemClickHandler;
import app.cookbook.callbacks.RecipePagerAdapter;
import groups.GroupListener;
import app.cookbook.groups.IdSelectListener;
import app.cookbook.ui.ClickDispatcher;
import app.dispatch.ActionClickListener;
import utils.AppUtils;
import screens.ExportListener;
import screens.ImportListener;
import screens.ShareListener;
import screens.SyncListener;

import insets.ViewCompatHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.facebook.internal.l_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import compat.ActivityCompatHelper;

import fr.lornerix.R;

import result.ResultLauncher;

import library.MultiTypeWrapper;

/**
 * Data screen: a tabbed pager plus an add-group button. Selecting a group opens it through
 * resultLauncher.
 */
public class DataActivity extends BaseActivity implements
		ExportListener, ImportListener, ShareListener, SyncListener, GroupListener, IdSelectListener {

	/**
	 * Pager view
	 */
	public ViewPager pager;

	/**
	 * Tab strip
	 */
	public TabLayout tabLayout;
	
	/**
	 * Registered in a field initializer, so it runs at construction, before onCreate.
	 */
	public final ResultLauncher resultLauncher = (ResultLauncher) this.registerForResult(new l_2(3),
			new MultiTypeWrapper(9, this));
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ActivityCompatHelper.enableEdgeToEdge(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_layout);		
		
		final MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.data);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(8, this));
		toolbar.q(R.menu.data_menu);
		toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(0, this));
		
		final RecipePagerAdapter tabsAdapter = new RecipePagerAdapter(this, getFragmentStack());	
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(tabsAdapter);		
	
		tabLayout = (TabLayout) this.findViewById(R.id.tabs);
		// Tabs are built from the adapter's pages, so the adapter is set on the pager first.
		tabLayout.setupWithViewPager(pager);
		
		final View addGroupButton = findViewById(R.id.buttonAddRecipeGroup);
		addGroupButton.setOnClickListener(new ActionClickListener(9, this));
		
		// Handles window insets
		ViewCompatHelper.setInsetsListener(addGroupButton, new InsetsListener2(0));
		
		ViewCompatHelper.setInsetsListener(findViewById(R.id.pager), new InsetsListener2(1));
		
		helper = AppUtils.createDelegate(this);
	}
	
	public MultiTypeWrapper helper;

	@Override
	public final void onDestroy() {
		// The adapter is detached before the base class teardown runs.
		pager.setAdapter(null);
		super.onDestroy();
		AppUtils.release(helper);
	}
	
	@Override
	public final void onIdSelected(long id) {
		// Open the selected group		
		final Intent i = new Intent(this, RGroupViewActivity.class);
		// Passed as a long under "_id", the same key and type AddRecipeToRGroupActivity reads with
		// getLong.
		i.putExtra("_id", id);			
		resultLauncher.launch(i);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		AppUtils.pause(this);		
	}
	@Override
	public final void onResume() {
		super.onResume();
		AppUtils.resume(this);		
	}
}
