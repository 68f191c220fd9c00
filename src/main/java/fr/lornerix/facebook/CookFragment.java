/*
 * Shows one stored recipe with its title, source link, image and a cook button that shares it
 * through FacebookManager, and shows the logged-in Facebook user. UiLifecycleHelper receives the
 * fragment's lifecycle calls and reports session changes to sessionCallback; whenever the session
 * is open, at view creation or from that callback, requestUserInfo fills profilePicture and
 * userNameView. Sharing results come back as messages to messageHandler, which shows dialogs or
 * toasts. onCreate must run before showRecipe, which needs recipeStore, and the view must exist
 * before showRecipe writes into it.
 */
package fr.lornerix.facebook;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.ProfilePictureView;

import fr.lornerix.R;
import fr.lornerix.Category;
import com.google.common.reflect.p_2;
import fr.lornerix.Recipe;
import fr.lornerix.util.BitmapLoader;

import java.util.List;

public class CookFragment extends SherlockFragment {
    private Button cookButton;
    private Long recipeId;
    private p_2 recipeStore;
    private UiLifecycleHelper lifecycleHelper;
    private Session.StatusCallback sessionCallback = new CookFragment$1(this);
	 FacebookManager facebookManager;
	 ProfilePictureView profilePicture;
	 TextView userNameView;
	
    // Handler attached to the main thread looper, receives the Facebook publishing results
    final Handler messageHandler = new CookFragment$2(this);

    /**
     * The request runs asynchronously; CookFragment$4 applies the reply only if this session is
     * still active.
     */
    private void requestUserInfo(Session session)
	{
		Request.newMeRequest(session, new CookFragment$4(this, session)).executeAsync();
	}

    static void onSessionStateChange(CookFragment fragment, Session session) {
        if (session != null && session.isOpened()) {
            fragment.requestUserInfo(session);
        }
    }

    
	/**
	 * Stores the id even when it is null or negative; such ids, or an empty cursor, return before
	 * any view is touched.
	 */
	public final void showRecipe(Long _id) {
		this.recipeId = _id;
		Recipe newRecipe = null;
		if (this.recipeId != null && this.recipeId >= 0) {
			Cursor row = recipeStore.fetchRecipe(this.recipeId);
			
			if (row != null && row.getCount() > 0) {
				List<Category> c = recipeStore.fetchRecipeCategories(this.recipeId);
			
				String title = row.getString(row
						.getColumnIndexOrThrow("title"));
				String prepTime = row
						.getString(row
								.getColumnIndexOrThrow("prepTime"));
				String cookTime = row
						.getString(row
								.getColumnIndexOrThrow("cookTime"));
				String ingredients = row.getString(row
						.getColumnIndexOrThrow("ingredients"));
				String recipe = row.getString(row
						.getColumnIndexOrThrow("recipe"));
				String source = row.getString(row
						.getColumnIndexOrThrow("url"));
				
				String imagePath = row.getString(row
						.getColumnIndexOrThrow("imagePath"));
				String imageUrl = row.getString(row
						.getColumnIndexOrThrow("imageUrl"));

				String quantity = row.getString(row
						.getColumnIndexOrThrow("quantity"));
				String nutrition = row.getString(row
						.getColumnIndexOrThrow("nutrition"));
				String comments = row
						.getString(row
								.getColumnIndexOrThrow("comments"));

				newRecipe = new Recipe(title, prepTime, cookTime,
						ingredients, recipe, source, c, imagePath,imageUrl,quantity,nutrition,comments);
				
				String lang = row.getString(row.getColumnIndexOrThrow("lang"));
				newRecipe.setLang(lang);
				
				row.close();
				
				recipeStore.k1(this.recipeId, System.currentTimeMillis());
			}
		}
		
		if (newRecipe == null) {
			return;
		}

		// Recipe Title
		TextView title = (TextView) getView().findViewById(R.id.title);
		title.setText(newRecipe.getTitle());

		// Recipe Picture
		ImageView image = (ImageView) getView().findViewById(R.id.image);
		
		// Recipe Url
		TextView url = (TextView) getView().findViewById(R.id.url);
		url.setText(newRecipe.getUrl());

		// Show image in ImageView
		String imagePath = newRecipe.getImagePath();
		// When loadBitmap returns null, the noimage drawable is shown instead.
		Bitmap bm = BitmapLoader.loadBitmap(imagePath, this.getActivity());

		if (bm == null) {
			image.setImageDrawable(getResources().getDrawable(
					R.drawable.noimage));
		} else {
			image.setImageBitmap(bm);
		}
		
		cookButton = (Button) getView().findViewById(R.id.cook_button);
		// Each call replaces the previous listener, so the button always shares the most recently
		// shown recipe.
		cookButton.setOnClickListener(new CookFragment$3(this, newRecipe));

	}

	public final void showToast(String message) {
		// new Handler() binds to the calling thread's Looper, so the toast is posted to that
		// thread and showToast must be called from a thread that has one.
		Handler handler = new Handler();
		handler.post(new CookFragment$5(this, message));
	}
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 100 reach the lifecycle helper; other codes stop at the
		// superclass.
		if (requestCode == 100) {
	        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before any other forwarding, since onResume, onPause,
        // onSaveInstanceState and onDestroy all call it.
        lifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
        lifecycleHelper.onCreate(savedInstanceState);
        
		recipeStore = new p_2(this.getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
            MenuInflater menuInflater) {
        // Item id 2 is matched in onOptionsItemSelected, which shows the host's fragment at index
        // 2.
        menu.add(0, 2, 1, R.string.settings)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =inflater.inflate(R.layout.cook, container, false);

        // Save the profile picture and the user name to be able to show the connected user
		profilePicture = (ProfilePictureView) view.findViewById(R.id.selection_profile_pic);
		profilePicture.setCropped(true);
		userNameView = (TextView) view.findViewById(R.id.selection_user_name);

        // Request user data and show the results
		Session session = Session.getActiveSession();
		// The views are assigned above, before this request, because the reply writes into them.
		if (session != null && session.isOpened()) {
            requestUserInfo(session);
		}

        setHasOptionsMenu(true);
        facebookManager = FacebookManager.getInstance();
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        recipeStore.q();
        lifecycleHelper.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The cast requires the host to be FacebookActivity; item 2 shows its fragment 2 and adds
        // the change to the back stack so Back returns here.
        FacebookActivity activity = (FacebookActivity) getActivity();
        switch (menuItem.getItemId()) {
            case 2:
            	activity.showFragment(2, true);
                return true;
            }
        return false;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
   }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }
}
