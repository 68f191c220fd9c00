/*
 * Dispatches clicks by a mode number fixed at construction, with an owner and a target object
 * whose types depend on that mode. The modes open a link from the About screen, open a recipe
 * image in ImageViewerActivity when its file exists, hide a warning box and remember that choice
 * in the default preferences, set or clear every item of a multi-choice dialog, mark one item and
 * bold its label, add or remove a recipe in a group selection, open a friend's recipe through a
 * result launcher, or list a friend's recipes. Any mode without a case falls to the friend-list
 * branch, so owner and target must fit the mode or a cast fails.
 */
package app.cookbook.ui;

import app.recipe.ui.CheckableListAdapter;
import app.recipe.ui.MultiChoiceDialogFragment;
import app.recipe.ui.RecipeListAdapter;
import app.recipe.ui.FriendRecipesFragment;
import app.recipe.ui.RecipeSectionsFragment;

import app.cookbook.groups.SelectableGroupHolder;
import app.cookbook.groups.SelectableGroupAdapter;

import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.CookBookWebUtils;

import model.FriendEntry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.lornerix.About;
import fr.lornerix.activity.FriendRecipeView;
import fr.lornerix.activity.FriendsRecipesActivity;
import fr.lornerix.activity.ImageViewerActivity;
import fr.lornerix.activity.RecipeView;

import java.io.File;

/**
 * Generic click listener for various dialogs/activities.
 *
 * <p>
 * Depending on {@code kind}, it performs different actions, for example opening links, displaying
 * images, hiding the message box, toggling checkboxes, or navigating to shared recipe
 * lists.
 */
public final class MultiClickListener implements View.OnClickListener
{
    /**
     * Primary object (e.g. activity, fragment, adapter or view holder).
     */
    private final Object owner;
    /**
     * Secondary object (e.g. URL string, image path, layout or text view).
     */
    private final Object target;
    /**
     * Mode selecting the specific click behavior.
     */
    private final int                   kind;

    /**
     * Creates a listener for the given mode.
     *
     * @param mode      mode that selects the behavior
     * @param primary   primary object
     * @param secondary secondary object
     */
    public MultiClickListener(
        int mode, Object primary, Object secondary )
    {
        kind    = mode;
        owner   = primary;
        target = secondary;
    }

    @Override
    public void onClick( View v )
    {

        switch( kind )
        {
        /* WWW link */
        case 0:
        {
            // Here target must hold the URL string and owner must be the About activity that
            // starts the viewer.
            Uri    uri    = Uri.parse( (String) target );
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            ( (About) owner ).startActivity( intent );
            break;
        }

        case 1:
            /* View Image */
            RecipeView rv_ = (RecipeView) owner;
            String     path = (String) target;
            // A null path, or a path whose resolved file is missing, ends the click with no
            // effect; the viewer receives the original path under IMAGE_PATH, not the resolved
            // file.
            if( path != null )
            {
                File asset = AppUtils.getImageFile( rv_, path );
                if( asset != null && asset.exists() )
                {
                    Intent intent = new Intent( rv_, ImageViewerActivity.class );
                    intent.putExtra( "IMAGE_PATH", path );
                    rv_.startActivity( intent );
                }
            }
            break;
        case 2:
            /* Hide message box and save state */
            ( (LinearLayout) target).setVisibility( 8 );

            // hide_wng_msg_maxlimits is stored with commit, which writes synchronously, so the
            // hidden state is saved before the click returns.
            SharedPreferences.Editor editor = prefs.PreferenceUtils.getDefaultPreferences(
                ( (app.cookbook.callbacks.AccountFragment) owner ).getActivity() ).edit();
            editor.putBoolean( "hide_wng_msg_maxlimits", true );

            editor.commit();

            break;
        case 5:
            /* Multi-Choice checkbox */

            CheckBox cb = (CheckBox) v;

            // Checking the select-all box sets every entry of the dialog's selectedItems to true
            // and unchecking sets every entry to false; the adapter is then told to redraw so the
            // row boxes follow.
            if( cb.isChecked() )
                for( int i_ = 0; i_ < ( (MultiChoiceDialogFragment) owner ).selectedItems.length; i_++ )
                {
                    ( (MultiChoiceDialogFragment) owner ).selectedItems[i_] = true;
                }

            else
                for( int i_ = 0; i_ < ( (MultiChoiceDialogFragment) owner ).selectedItems.length; i_++ )
                {
                    ( (MultiChoiceDialogFragment) owner ).selectedItems[i_] = false;
                }

            ( (CheckableListAdapter) target ).notifyDataSetChanged();

            break;
        case 4:

            TextView      tv  = (TextView) target;

            // The row position is stored on the checkbox under a keyed tag; it indexes
            // selectedItems, and the label turns bold when the item is selected and normal
            // otherwise.
            int           tag = (Integer) ( (CheckBox) v ).getTag( 2131297290 );

            ( (CheckableListAdapter) owner ).fragment.selectedItems[tag] =
                ( (CheckBox) v )
                    .isChecked();

            if( ( (CheckableListAdapter) owner ).fragment.selectedItems[tag] == true )
            {
                tv.setTypeface( null, Typeface.BOLD );
            }
            else tv.setTypeface( null, Typeface.NORMAL );

            break;
        case 3:
            /* Toggle recipe in group */
            SelectableGroupHolder s_ = (SelectableGroupHolder) owner;

            SelectableGroupAdapter p_ = s_.adapter;

            RecipeData  rd_ = (RecipeData) target;

            // Deselect the recipe if it is already selected.
            if( s_.adapter.selectedIds.contains( rd_.recipeId ) )
            {
                s_.checkBox.setChecked( false );
                // The id is boxed so that remove matches the element by value rather than by
                // position.
                p_.selectedIds.remove( Long.valueOf( rd_.recipeId ) );

                int index_ = -1;

                // Remove from the activity's recipe list
                if( p_.activity != null )
                {
                    // Matches by recipeId rather than object identity, and the scan keeps the last
                    // matching index.
                    for( int i = 0; i < p_.activity.recipes.size(); i++ )
                    {
                        RecipeData rg_ = (RecipeData) p_.activity.recipes.get( i );
                        if( rd_.recipeId == rg_.recipeId )
                        {
                            index_ = i;
                        }
                    }

                    p_.activity.recipes.remove( index_ );
                    p_.activity.textState.changed = true;
                }
            }
            else
            {
                s_.checkBox.setChecked( true );

                p_.selectedIds.add( Long.valueOf( rd_.recipeId ) );

                if( p_.activity != null )
                {
                    p_.activity.recipes.add( rd_ );
                    p_.activity.textState.changed = true;
                }

            }
            break;
        case 6:
        {
            /* View friend recipe */
            FriendRecipesFragment frf_    = ( (RecipeListAdapter) owner ).fragment;
            RecipeData            recipe_ = (RecipeData) target;
            // The friend recipe goes out as its serverId under the _id extra and is launched
            // through the fragment's activityResultLauncher, so the result reaches the callback
            // that launcher was registered with.
            Intent                intent  = new Intent( frf_.getActivity(), FriendRecipeView.class );
            intent.putExtra( "_id", recipe_.serverId );
            frf_.activityResultLauncher.launch( intent );
            break;
        }
        default:
            // Every mode without a case ends up here: owner is the RecipeSectionsFragment, and the
            // target FriendEntry's userId goes out as friend_id.
            RecipeSectionsFragment rsf_ = (RecipeSectionsFragment) owner;
            Intent                 i_   = new Intent( rsf_.getActivity(), FriendsRecipesActivity.class );
            i_.putExtra( "friend_id", ( (FriendEntry) target ).userId );
            rsf_.startActivity( i_ );
            break;
        }
    }

    /**
     * Creates a listener that hides the given message box (mode 2).
     */
    public MultiClickListener( app.cookbook.callbacks.AccountFragment fragment, LinearLayout layout, CookBookWebUtils webUtils )
    {
        // Fixes mode 2, so a click hides the layout and stores the preference through the
        // fragment's activity.
        kind   = 2;
        owner  = fragment;
        target = layout;
    }

}
