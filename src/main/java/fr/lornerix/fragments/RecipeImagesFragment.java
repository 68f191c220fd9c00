/*
 * Shows a recipe's images in a grid whose adapter decodes thumbnails in background tasks and keeps
 * them in an in-memory LRU cache sized from the device memory class. populateFields copies the
 * recipe's image list into an array, installs a fresh adapter and stamps refreshTime, and onResume
 * repeats this only when the host RecipeView reports a newer update time. A tap on a cell opens
 * its context menu. The open item hands an existing local file to an image viewer, and the delete
 * item removes the database row and notifies the host. Unless the host is a FriendRecipeView, the
 * options menu adds an "add image" action.
 */
package fr.lornerix.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.collection.LruCache;
import androidx.core.view.MenuItemCompat;

import device.MemoryUtils;
import fr.lornerix.R;
import fr.lornerix.activity.FriendRecipeView;
import fr.lornerix.activity.RecipeView;
import image.ActivityHelper;
import image.AsyncDrawable;
import image.BitmapCache;
import image.LoadImageTask;
import model.ImageInfo;
import fr.lornerix.sync.SyncAccountManager;
import utils.ImageUtils;
import fr.lornerix.utils.file.NoSDCardException;
import fr.belnelio.commons.ui.ToastUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class RecipeImagesFragment extends BaseFragment {
	
	/**
	 * Item ids that onOptionsItemSelected and onContextItemSelected compare against to tell the
	 * entries apart.
	 */
	private static final int MENU_ADD     = 41;
	private static final int MENU_OPEN    = 42;
	private static final int MENU_DELETE  = 43;
	
	/**
	 * Wall-clock time of the last populateFields call; onResume compares it with the host
	 * RecipeView's last update time to decide whether to rebuild the grid.
	 */
	private long refreshTime;
	private GridView gridview;
	private View view;
	
	/**
	 * Stores showTab under the "tab" key; onCreateView reads it back and, when true, hides the
	 * close button instead of wiring it to the host's OnCloseListener.
	 */
	public static RecipeImagesFragment newInstance(boolean showTab) {
		RecipeImagesFragment fragment = new RecipeImagesFragment(); 
        
        Bundle args = new Bundle();
        args.putBoolean("tab", showTab);
        fragment.setArguments(args);
        
        return fragment;
    }
	
	private void populateFields() {
		gridview = (GridView) view.findViewById(R.id.gridview);
		List<ImageInfo> infos = getRecipe().getImages();
		ImageInfo[] items;
		// A null image list becomes an empty array, so getCount returns 0 and the grid is simply
		// empty.
		if (infos == null) {
			items = new ImageInfo[0];
		}
		else {
			items = new ImageInfo[infos.size()];
			int i = 0;
			Iterator<ImageInfo> ite = infos.iterator();
			while (ite.hasNext()) {
				items[i++] = ite.next();
			}
		}
		
		// A new adapter is created on every refresh, so its bitmap cache starts empty each time.
		ImageAdapter imageAdapter = new ImageAdapter(getActivity(), items);
		gridview.setAdapter(imageAdapter);
		
		refreshTime = System.currentTimeMillis();
	}
	
	/**
	 * The adapter is also the BitmapCache handed to each LoadImageTask, so decoded bitmaps can be
	 * stored here and later getView calls can reuse them by URL.
	 */
	public class ImageAdapter extends BaseAdapter implements BitmapCache{
		
		private Context context;
		private ImageInfo[] items;
		/**
		 * Keyed by the URL or path computed in getView; eviction is by total bytes, not by entry
		 * count.
		 */
		private LruCache<String, Bitmap> bitmapCache;
		private Bitmap defaultBitmap;
		
		public ImageAdapter(Context c, ImageInfo[] items) {
			context = c;
			this.items = items;
			// The 24 fallback is used only below Eclair; otherwise the memory class from
			// MemoryUtils is taken as megabytes.
			int cacheSize = 24;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				cacheSize = MemoryUtils.getMemoryClass(context);		
		    }
			// The budget is one eighth of that, in bytes: a memory class of 64 gives
			// 64*1024*1024/8 = 8,388,608 bytes, and the fallback of 24 gives 3,145,728.
			bitmapCache = new LruCache<String, Bitmap>(cacheSize * 1024 * 1024 / 8) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Each bitmap is charged row bytes times height, which matches the byte budget
					// above.
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
			try {
				// compute the size of the bitmap
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            // The first decode reads only the bounds, so calculateInSampleSize can pick a
	            // reduction for a 150x150 target before any pixels are allocated.
	            options.inJustDecodeBounds = true;
	            BitmapFactory.decodeResource(getResources(), R.drawable.recipe_default_image_transparent, options);
	            options.inSampleSize = ImageUtils.calculateInSampleSize(options, 150, 150);
	            options.inJustDecodeBounds = false;
	            defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.recipe_default_image_transparent, options);
			} catch (OutOfMemoryError e) {
				Log.e("Ralranor", "OutOfMemoryError - Can't load image", e);
			}
       }
		
	   /**
	    * The task is attached to the view's placeholder drawable before execute starts it.
	    */
	   private void loadImage(ImageView imageView, String path) {
			LoadImageTask task = new LoadImageTask(imageView, this, getActivity());
			imageView.setImageDrawable(new AsyncDrawable(getResources(), defaultBitmap, task));
		    task.execute(path);
	    }
		
		/**
		 * Returns false when the task found on the view already has this same url, so rebinding a
		 * view does not start a duplicate load. A task for another url is cancelled, because the
		 * recycled view now shows a different item.
		 */
		public boolean shouldLoadImage(String url, ImageView imageView) {
			LoadImageTask loadImageTask = LoadImageTask.fromImageView(imageView);
		    if (loadImageTask != null) {
		        if (loadImageTask.imageUrl == url) {
			        return false;
		        }
		        else {
		        	loadImageTask.cancel(true);
		        }
			}
			return true;
		}
		
		public Bitmap getCachedBitmap(String url) {
			return bitmapCache.get(url);
		}
		
		@Override
		public void cacheBitmap(String url, Bitmap bitmap) {
			// The first bitmap stored for a URL wins; a later cacheBitmap call with the same key
			// is ignored.
			if (getCachedBitmap(url) == null) {
				bitmapCache.put(url,  bitmap);
			}
		}
		
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public ImageInfo getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position; onContextItemSelected relies on this when it uses
			// info.id as an array index.
			return position;
		}

		// create a new ImageView for each item referenced by the Adapter
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Only newly created views get size, crop mode, grey background and padding; recycled
			// views already carry them.
			if (convertView == null) {  // if it's not recycled, initialize some attributes
				imageView = new ImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams((int)context.getResources().getDimension(R.dimen.recipe_images_width), (int)context.getResources().getDimension(R.dimen.recipe_images_height)));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setBackgroundColor(getResources().getColor(R.color.grey));
				imageView.setPadding(2, 2, 2, 2);
			}
			else {
				imageView = (ImageView) convertView;
			}
			final String url;
			// An item with no local path is fetched from the sync account's image base URL
			// followed by its file name; otherwise the local path itself is the cache key.
			if (items[position].getPath() == null || "".equals(items[position].getPath())) {
				url = SyncAccountManager.getImageBaseUrl() + items[position].getFileName(); 
			}
			else {
				url = items[position].getPath(); 
			}
			// A cache hit is shown at once; otherwise a load starts unless the view is already
			// loading this URL.
			if (getCachedBitmap(url) != null) {
				imageView.setImageBitmap(getCachedBitmap(url));
			}
			else if (shouldLoadImage(url, imageView)) {
				loadImage(imageView, url);
			}
			return imageView;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Builds a target file path, stores it on the host RecipeView and shows AddImageDialog for
		// it. On NoSDCardException a toast is shown and handling falls through to super.
		if (item.getItemId() == MENU_ADD) {
			try {
				String imageFilePath = ImageUtils.createImageFilePath(getRecipe(), getActivity());
				((RecipeView)getActivity()).setImageFilePath(imageFilePath);
				AddImageDialog ad = AddImageDialog.newInstance(imageFilePath, true);
			    ad.show(getActivity().getSupportFragmentManager(), "addImageDialog");
				return true;
		    } catch (NoSDCardException e) {
	    		ToastUtils.makeToast(getActivity(), getResources().getString(R.string.no_sdcard)).show();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		ActivityHelper.prepareMenu(getActivity().getBaseContext());
		// The add action is not offered when the host is a FriendRecipeView.
		if (! (getActivity() instanceof FriendRecipeView)) {
			MenuItem addMenuItem = menu.add(Menu.NONE, MENU_ADD, 1, getResources().getString(R.string.recipe_image_add));
			addMenuItem.setIcon(R.drawable.ic_add_to_photos_white_24dp);
			MenuItemCompat.setShowAsAction(addMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recipe_images, container, false);
        gridview = (GridView) view.findViewById(R.id.gridview);
        populateFields();
        
    	boolean showTab = false;
    	if (getArguments() != null) {
            showTab = getArguments().getBoolean("tab", false);
        }
	    Button close = (Button)view.findViewById(R.id.close);
	    if (showTab) {
	    	close.setVisibility(android.view.View.GONE);
	    }
	    else {
		    close.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    	    	// The host activity must implement OnCloseListener, or this cast throws.
	    	    	OnCloseListener listener = (OnCloseListener) getActivity();
	    	    	listener.onClose();
	    		}
	    	});
	    }
	    
        registerForContextMenu(gridview);
        // A short tap opens the same context menu that a long press on the registered grid shows.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	getActivity().openContextMenu(v);
           }
        });
        
        setHasOptionsMenu(true);
		return view;
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
		// For a FriendRecipeView host no entries are added here, so only what super adds remains.
		if (!(getActivity() instanceof FriendRecipeView)) {
	    	menu.add(0, MENU_OPEN, 1, getResources().getString(R.string.recipe_image_open));
	    	menu.add(0, MENU_DELETE, 2, getResources().getString(R.string.menu_delete));
		}
    }
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// info.id comes from getItemId, which is the position, so it indexes the adapter's array
		// directly.
		ImageInfo imgInfo = ((ImageAdapter) gridview.getAdapter()).getItem((int)info.id);
		switch (item.getItemId()) {
			case MENU_OPEN:
				if (imgInfo != null) {
					File file = ImageUtils.getImageFile(imgInfo.getPath(), getActivity());
					// Nothing happens unless ImageUtils resolves a file that exists, yet the item
					// still counts as handled.
					if (file != null && file.exists()) {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						final Uri uri = Uri.fromFile(file);
						intent.setDataAndType(uri, "image/*");
						startActivity(intent);
					}
				}
				return true;
				
			case MENU_DELETE:
				if (imgInfo != null) {
					// Only the database row is removed here; the adapter is not touched, and the
					// host is notified through onImagesChanged.
					getDbHelper().deleteImage(imgInfo.getId());
					OnImagesChangedListener listener = (OnImagesChangedListener) getActivity();
					listener.onImagesChanged();
				}
				return true;
	
			default:
				return super.onContextItemSelected(item);
		}
	}
	
	@Override
    public void onResume() {
        // Rebuilds only when the host has changed the recipe since the last populateFields.
        if (((RecipeView)getActivity()).getLastUpdateTime() > refreshTime) {
        	populateFields();
        }
        super.onResume();
    }
	
	@Override
	public void refreshView() {
		populateFields();
	}
	
	public interface OnCloseListener {
        public void onClose();
    }
	
	public interface OnImagesChangedListener {
        public void onImagesChanged();
    }
}
