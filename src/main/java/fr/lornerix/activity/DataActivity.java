/*
 * Shows a tabbed pager built by RecipePagerAdapter, a toolbar with the data menu, and a button
 * handled by ActionClickListener mode 9. An id delivered through onIdSelected opens
 * RGroupViewActivity through a result launcher whose result goes to MultiTypeWrapper mode 9. A
 * second MultiTypeWrapper, made by AppUtils.createDelegate, lives from onCreate to onDestroy and
 * is paused and resumed along with the activity.
 */
package fr.lornerix.activity;

import app.cookbook.callbacks.BaseActivity;
import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.callbacks.MenuItemClickHandler;
import app.cookbook.callbacks.RecipePagerAdapter;
import app.cookbook.groups.GroupDeleteListener;
import app.cookbook.groups.IdSelectListener;
import app.cookbook.ui.ClickDispatcher;
import app.dispatch.ActionClickListener;
import app.ralranor.importer.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import fr.lornerix.R;

import library.MultiTypeWrapper;

public class DataActivity extends BaseActivity implements GroupDeleteListener, IdSelectListener {

	public static final int DEFAULT_INT = 0;
	public static final int requestCode = 0;

	/**
	 * Pager view
	 */
	public ViewPager viewPager;

	/**
	 * Tab strip
	 */
	public TabLayout tabLayout;
	
	/**
	 * Registered at construction time, before the activity starts, as the activity-result API
	 * requires.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new MultiTypeWrapper(9, this));
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_layout);		
		
		final MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.data);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(8, this));
		toolbar.inflateMenu(R.menu.data_menu);
		toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(0, this));
		
		final RecipePagerAdapter tabsAdapter = new RecipePagerAdapter(this, getSupportFragmentManager());	
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(tabsAdapter);		
	
		tabLayout = (TabLayout) this.findViewById(R.id.tabs);
		// setupWithViewPager builds one tab per adapter page and keeps the tab selection in step
		// with swipes.
		tabLayout.setupWithViewPager(viewPager);
		
		final View addGroupButton = findViewById(R.id.buttonAddRecipeGroup);
		addGroupButton.setOnClickListener(new ActionClickListener(9, this));
		
		// Handles window insets
		ViewCompat.setOnApplyWindowInsetsListener(addGroupButton, new InsetsListener2(0));
		
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.pager), new InsetsListener2(1));
		
		helper = AppUtils.createDelegate(this);
	}
	
	public MultiTypeWrapper helper;

	@Override
	public final void onDestroy() {
		// The adapter is detached from the pager before super.onDestroy tears down the fragment
		// manager the adapter was built with.
		viewPager.setAdapter(null);
		super.onDestroy();
		AppUtils.release(helper);
	}
	
	@Override
	public final void onIdSelected(long id) {
		// Open the selected group		
		final Intent i = new Intent(this, RGroupViewActivity.class);
		// The group id travels as the _id long extra.
		i.putExtra("_id", id);			
		resultLauncher.launch(i);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// AppUtils gets the pause and resume callbacks after super has run.
		AppUtils.pause(this);		
	}
	@Override
	public final void onResume() {
		super.onResume();
		AppUtils.resume(this);		
	}
}
