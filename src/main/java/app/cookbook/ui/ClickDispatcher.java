/*
 * Serves many buttons with one View.OnClickListener class: the constructor stores a route number
 * and a target object, and onClick casts the target to the type that route expects and runs that
 * route's action. Many routes close the current activity, some after setting a result code and
 * some after starting MainActivity or ShoppingListActivity with flags that clear the activities
 * above it. Other routes go back in a web view, toggle the navigation drawer, show a save dialog,
 * forward to ad or login helpers, or clear or mask a text field. The route and target must match,
 * because a mismatched pair fails at the cast with a ClassCastException.
 */
package app.cookbook.ui;

import app.recipe.ui.YesNoDialog;
import app.recipe.ui.PreferenceFragmentHost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import fr.lornerix.About;
import fr.lornerix.DbExport;
import fr.lornerix.Recipe2Speech;
import fr.lornerix.RecipeExport;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.activity.AccountActivity;
import fr.lornerix.activity.AddRecipeToRGroupActivity;
import fr.lornerix.activity.DataActivity;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.FriendRecipeView;
import fr.lornerix.activity.FriendsRecipesActivity;
import fr.lornerix.activity.ImageViewerActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RGroupEditActivity;
import fr.lornerix.activity.RGroupViewActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.activity.SettingsActivity;
import fr.lornerix.activity.ShoppingListEdit;

/**
 * Routes button clicks for various activities and dialogs.
 * 
 * <p>
 * Each instance holds a {@code routeId} that selects the action to perform on the target object
 * (for example finishing an activity, starting a new one or showing a dialog).
 */
public final class ClickDispatcher implements View.OnClickListener
{
    /** Object the selected action works on. */
    private final Object target;
    /** Selects the action executed by {@link #onClick(View)}. */
    private final int    routeId;

    /**
     * Creates a dispatcher for the given route.
     *
     * @param id route selector used by {@link #onClick(View)}
     * @param key object the action works on
     */
    public ClickDispatcher( int id, Object key )
    {
        // Any route number without its own case falls to the default branch, which casts the
        // target to j5.u_2.
        routeId = id;
        target  = key;
    }

    /**
     * Handles view clicks according to the configured {@link #routeId}.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick( View v )
    {
        switch( routeId )
        {
        case 0:
        {
            About a_ = (About) target;
            a_.finish();
            break;
        }
        case 1:
        {
            DbExport d_ = (DbExport) target;
            // setResult comes before finish so that the caller receives RESULT_CANCELED when the
            // activity closes.
            d_.setResult( Activity.RESULT_CANCELED );
            d_.finish();
            break;
        }
        case 2:
        {
            Recipe2Speech rs_ = (Recipe2Speech) target;
            rs_.finish();
            break;
        }
        case 3:
        {
            RecipeExport r_ = (RecipeExport) target;
            r_.setResult( Activity.RESULT_CANCELED );
            r_.finish();
            break;
        }
        case 4:
        {
            RecipeWebView rwv_ = (RecipeWebView) target;
            // If there's navigation history, go back; otherwise, finish the activity
            if( rwv_.webView.canGoBack() )
            {
                rwv_.webView.goBack();
            }
            else
            {
                rwv_.finish();
            }
        }
        break;
        case 5:
        {
            ShoppingListActivity sl_ = (ShoppingListActivity) target;
            Intent intent = new Intent( sl_, MainActivity.class );
            // NEW_TASK with CLEAR_TOP clears the activities above an existing MainActivity in its
            // task; this screen then finishes, so it is not left behind on the stack.
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK
                             | Intent.FLAG_ACTIVITY_CLEAR_TOP );
            sl_.startActivity( intent );
            sl_.finish();
            break;
        }
        case 6:
        {
            ShoppingListCompoActivity slc_ = (ShoppingListCompoActivity) target;
            // Same pattern as route 5, but the screen returns to ShoppingListActivity.
            Intent intent = new Intent( slc_, ShoppingListActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK
                             | Intent.FLAG_ACTIVITY_CLEAR_TOP );
            slc_.startActivity( intent );
            slc_.finish();
            break;
        }
        case 7:
        {
            Activity a_ = (AddRecipeToRGroupActivity) target;
            a_.finish();
            break;
        }
        case 8:
        {
            Activity a_ = (DataActivity) target;
            a_.finish();
            break;
        }
        case 9:
        {
            Activity a_ = (FileImportExport2) target;
            a_.finish();
            break;
        }
        case 10:
        {
            Activity a_ = (FriendRecipeView) target;
            // Unlike the plain finishing routes, FriendRecipeView here and RGroupViewActivity in
            // route 15 report RESULT_OK to their caller before closing.
            a_.setResult( Activity.RESULT_OK );
            a_.finish();
            break;
        }
        case 11:
        {
            Activity a_ = (FriendsRecipesActivity) target;
            a_.finish();
            break;
        }
        case 12:
        {
            ImageViewerActivity i_ = (ImageViewerActivity) target;
            i_.finish();
        }
        break;
        case 13:
        {
            MainActivity m_ = (MainActivity) target;
            // Works as a toggle: the drawer closes with animation when it is open and opens
            // otherwise.
            if( m_.drawerLayout.isDrawerOpen( m_.navigationView ) )
            {
                m_.drawerLayout.closeDrawer( m_.navigationView, true );
            }
            else
            {
                m_.drawerLayout.openDrawer( m_.navigationView );
            }
            break;
        }
        case 14:
        {
            RGroupEditActivity r_ = (RGroupEditActivity) target;
            // The save dialog is shown under the tag "saveDialog" only when textState.changed is
            // set. Otherwise the activity finishes at once.
            if( r_.textState.changed )
            {
                YesNoDialog y_ = new YesNoDialog();
                y_.k0( r_.getSupportFragmentManager(), "saveDialog" );
            }
            // Exit the activity
            else r_.finish();
            break;
        }
        case 15:
        {
            Activity a_ = (RGroupViewActivity) target;
            a_.setResult( Activity.RESULT_OK );
            a_.finish();
            break;
        }
        case 16:
        {
            // RESULT_OK is set before finish so the caller receives it; finish only marks the
            // activity to close, so the startActivity call that follows still runs.
            RecipeView r_ = (RecipeView) target;
            r_.setResult( Activity.RESULT_OK );
            r_.finish();

            // Create an Intent for the MainActivity
            Intent intent = new Intent( r_, MainActivity.class );

            // Flags to finish any open activities above this one in the stack.
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                             Intent.FLAG_ACTIVITY_SINGLE_TOP );
            r_.startActivity( intent );
            break;
        }
        case 17:
        {
            SettingsActivity s_ = (SettingsActivity) target;

            // Back first pops one fragment off the settings back stack; only when that stack is
            // empty does it return to MainActivity and close settings.
            if( s_.getSupportFragmentManager().getBackStackEntryCount() > 0 ) s_.getSupportFragmentManager().popBackStack();
            else
            {
                Intent intent = new Intent( s_, MainActivity.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK
                                 | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                s_.startActivity( intent );
                s_.finish();
            }
            break;
        }
        case 18:
        {
            ShoppingListEdit slc_ = (ShoppingListEdit) target;
            // Unlike route 14, this route shows the save dialog on every click, without checking
            // for changes.
            YesNoDialog      y_   = new YesNoDialog();
            y_.k0( slc_.getSupportFragmentManager(), "saveDialog" );
            break;
        }
        case 19:
        {
            // The AccountFragment is used as a plain Fragment, and getActivity() supplies the
            // Context for the AccountActivity intent.
            androidx.fragment.app.Fragment f_ = (app.cookbook.callbacks.AccountFragment) target;
            f_.startActivity( new Intent( f_.getActivity(), AccountActivity.class ) );
            break;
        }
        case 20:
        {
            PreferenceFragmentHost p_ = (PreferenceFragmentHost) target;
            // Exit the activity
            if( p_.getActivity() != null )
            {
                // Nothing happens when getActivity() returns null.
                p_.getActivity().setResult( Activity.RESULT_CANCELED );
                p_.getActivity().finish();
            }
        }
        break;
        case 21:
        {
            MaxNativeAd ad_ = (MaxNativeAd) target;
            // Hands the ad and the clicked view to the static MaxNativeAdView.b.
            MaxNativeAdView.b( ad_, v );
            break;
        }
        case 22:
        {
            com.facebook.n_2 b_ = (com.facebook.n_2) target;

            // Builds a k_2 from the view's context and logs with the name in b_.b only when
            // H_2.a() returns true; the click is then forwarded to d when it is set, else to c, so
            // at most one of them runs.
            Context                    context = b_.getContext();
            com.facebook.appevents.k_2 logger  = new com.facebook.appevents.k_2( context, null );
            String                     logName = b_.b;

            if( com.facebook.H_2.a() )
            {
                logger.b( null, logName );
            }

            if( b_.d != null )
            {
                b_.d.onClick( v );
            }
            else if( b_.c != null )
            {
                b_.c.onClick( v );
            }
        }
        break;
        case 23:
        {
            com.facebook.internal.V_2 d_ = (com.facebook.internal.V_2) target;
            d_.cancel();
            break;
        }
        case 24:
        {
            com.facebook.login.k_2 l_ = (com.facebook.login.k_2) target;
            l_.n0();
            break;
        }
        case 25:
            ( (com.google.android.material.datepicker.k_2) target ).l0();
            throw null;
        case 26:
        {
            j5.d_2 c_ = (j5.d_2) target;
            // Nothing happens when field i is null; otherwise its text is cleared in place when
            // getText() returns any, and q() runs in both cases.
            if( c_.i != null )
            {
                Editable text = c_.i.getText();
                if( text != null )
                {
                    text.clear();
                }
                c_.q();
            }
            break;
        }
        case 27:
        {
            j5.k_2 p_ = (j5.k_2) target;
            p_.u();
            break;
        }
        default:
        {
            j5.u_2 p_ = (j5.u_2) target;
            if( p_.f != null )
            {
                // The selection end is saved first because swapping the transformation method can
                // move the cursor; a negative value means there is no selection, and then nothing
                // is restored.
                int pos = p_.f.getSelectionEnd();

                // Toggles masking: an active password transformation is removed to show the text,
                // and anything else, including none, is replaced by the shared password
                // transformation.
                if( ( p_.f.getTransformationMethod()
                      instanceof PasswordTransformationMethod ) )
                {
                    p_.f.setTransformationMethod( null );
                }
                else
                    p_.f.setTransformationMethod(
                        PasswordTransformationMethod.getInstance() );

                if( pos >= 0 )
                    p_.f.setSelection( pos );

                // q() runs after every toggle, but only when field f exists.
                p_.q();
            }
        }
        break;
        }
    }
}
