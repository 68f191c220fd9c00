/*
 * Shows two tabs in a ViewPager2; findCurrentPage treats tab 1 as the DropboxImportFragment page
 * and any other position as the FileImportExportFragment page. Folder access arrives in two ways:
 * through onUriSelected, which opens the system folder picker via fileCreatorLauncher, or through
 * a result with request code 62 in onActivityResult. That path persists a grant on the tree URI,
 * saves it with AppUtils.savePersistedUri and refreshes the current page. The write-storage
 * permission is requested in onCreate with code 1, and a grant also refreshes the current page.
 */
package fr.lornerix.activity;

import app.adapter.ObjectDispatcher;
import app.cookbook.callbacks.BaseActivity;
import app.cookbook.callbacks.MenuItemClickHandler;
import app.cookbook.callbacks.RecipeTabAdapter;
import app.cookbook.callbacks.TabOrExportListener;
import app.cookbook.ui.ClickDispatcher;
import app.ralranor.importer.AppUtils;
import app.crashreport.DispatchingCallback;
import app.ralranor.helper.RalranorUtils;
import app.recipe.ui.DropboxImportFragment;
import app.recipe.ui.FileImportExportFragment;
import app.recipe.ui.ItemListFragment;
import app.recipe.ui.UriCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fr.lornerix.R;
import fr.lornerix.sync.CookBookSyncManager;

import library.MultiTypeWrapper;

import java.util.List;

public class FileImportExport2 extends BaseActivity implements UriCallback {	
	public static final int defaultValue = 0;
	public static final int requestCode = 0;

	public RecipeTabAdapter pagerAdapter;

	/**
	 * Pager view
	 */
	public ViewPager2 viewPager;
	/**
	 * Tab strip
	 */
	public TabLayout tabLayout;
	
	/**
	 * Both launchers are registered as field initialisers, before the activity starts. File-picker
	 * results go to CookBookSyncManager mode 10, and folder-tree results go to ObjectDispatcher
	 * mode 9.
	 */
	public final ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CookBookSyncManager(10, this));
	
	public final ActivityResultLauncher<Uri> fileCreatorLauncher = this
					.registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new ObjectDispatcher(9, this));
	
	/**
	 * Scans every fragment the manager holds and returns the first one of the type that matches
	 * the selected tab. When no tab is selected, the position is -1, which falls into the
	 * FileImportExportFragment branch. Returns null when no fragment of the wanted type exists;
	 * the casts assume both types extend ItemListFragment.
	 */
	public final ItemListFragment findCurrentPage() {
		final int current = tabLayout.getSelectedTabPosition();
		final List recipefragments = this.getSupportFragmentManager().getFragments();
		
		if(recipefragments != null) {
			if(current == 1) {			
				for(final Fragment itemFragment : (List<Fragment>) recipefragments) {				
					if(itemFragment instanceof DropboxImportFragment) {
						return (ItemListFragment)itemFragment;
					}
				}
			} else {			
				for(final Fragment itemFragment : (List<Fragment>) recipefragments) {				
					if(itemFragment instanceof FileImportExportFragment) {
						return (ItemListFragment)itemFragment;
					}
				}
			}
		}
		
		return null;		
	}
	
	/**
	 * Calls resetItems(true) on the page found by findCurrentPage, and does nothing when there is
	 * none.
	 */
	public final void refreshCurrentPage() {
		final ItemListFragment currentFragment = findCurrentPage();			
		if (currentFragment != null) {			
			currentFragment.resetItems(true);
		}
	}
	
	@Override
	public final void onUriSelected(Uri uri) {
		// OpenDocumentTree takes this URI as the folder the picker opens in.
		fileCreatorLauncher.launch(uri);
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
		// Persist access to the URI returned with request code 62
	    if ((requestCode == 62) && (resultCode == Activity.RESULT_OK)) {
	    	// The grant is persisted so access to the folder outlives this process. Only the read
	    	// and write flags the result actually carries are passed on; a read-only grant, for
	    	// example, persists just read.
	    	final Uri rootUri = resultData.getData();
	    	this.grantUriPermission(getPackageName(), rootUri,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
			this.getContentResolver().takePersistableUriPermission(rootUri,
			           resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION));			
			AppUtils.savePersistedUri(this.getBaseContext(), rootUri.toString());
			refreshCurrentPage();
			RalranorUtils.checkBackupDirectory(this);			
	    }
		
	    // super runs for every result, including code 62, so fragments still receive the results
	    // meant for them.
	    super.onActivityResult(requestCode, resultCode, resultData);
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dropbox_import);
		
		final MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(9, this));		
		toolbar.inflateMenu(R.menu.dropbox_menu);
		toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(1, this));		

		pagerAdapter = new RecipeTabAdapter(this);
				
		viewPager = (ViewPager2) this.findViewById(R.id.pager);		
		viewPager.setAdapter(pagerAdapter);
		
		tabLayout = (TabLayout) this.findViewById(R.id.tabs);		
		
		// attach must come after setAdapter, because TabLayoutMediator throws when the ViewPager2
		// has no adapter; DispatchingCallback mode 10 configures each tab.
		final TabLayoutMediator tabMediator = new TabLayoutMediator(tabLayout, viewPager, 
				new DispatchingCallback(10, this));
		tabMediator.attach();
		
		// TabOrExportListener mode 0 receives tab changes in addition to the mediator's own
		// selection syncing.
		tabLayout.addOnTabSelectedListener(new TabOrExportListener(this, 0));		
			
		RalranorUtils.checkBackupDirectory(this);
		
		if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                	this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    1);
        }
		
		helper = AppUtils.createDelegate(this);
	}
	
	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Refreshes only when the first result is a grant; a cancelled request arrives with an
		// empty array and is ignored.
		if ((requestCode == 1)
                && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			refreshCurrentPage();
        }
	}
	
	public MultiTypeWrapper helper;
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		AppUtils.release(helper);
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
		
	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
	    // Inflates the same dropbox_menu used on the toolbar; returning true lets the menu show.
	    getMenuInflater().inflate(R.menu.dropbox_menu, menu);
	    return true;
	}		
}
