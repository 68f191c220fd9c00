/*
 * One class serves several unrelated callback interfaces, and the integer mode given at
 * construction picks its behaviour. As a window insets listener, each mode adjusts one view's
 * padding or margins from the insets. It either consumes the insets or passes them on to the
 * children. As a component factory, modes 15, 16, 17 and 25 defer to registrar factories, and any
 * other mode builds a VersionPublisher. mapLong and apply ignore the mode and forward straight to
 * static helpers.
 */
package app.cookbook.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.a3_2;
import com.applovin.impl.h3_2;
import com.applovin.impl.j3_2;
import com.applovin.impl.v4;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentContainer;

import factories.InstanceFactory;

import fr.lornerix.activity.DataActivity;
import fr.lornerix.activity.FriendsRecipesActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.RGroupEditActivity;
import fr.lornerix.activity.RGroupViewActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.activity.SettingsActivity;
import fr.lornerix.activity.ShoppingListEdit;

import functions.ValueMapper;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.Set;

import library.LibraryVersion;
import library.MultiTypeWrapper;
import library.VersionPublisher;


public final class InsetsListener2 implements OnApplyWindowInsetsListener, ValueMapper, InstanceFactory, h3_2.a_2 {
    /**
     * Fixed at construction and read by both getComponents and onApplyWindowInsets, so one number
     * picks a branch in each.
     */
    public final int mode;

    public InsetsListener2(int i) {
        this.mode = i;
    }

    /**
     * The argument is cast to Long, so any other type throws ClassCastException.
     */
    @Override
    public final Object mapLong(Object obj) {
        return j3_2.b((Long) obj);
    }

    /**
     * The argument must be a v4, or the cast throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return a3_2.h((v4) obj);
    }

    @Override
    public final Object getComponents(ComponentContainer container) {
        switch (this.mode) {
            case 15:
                return TransportRegistrar.c(container);
            case 16:
                return TransportRegistrar.b(container);
            case 17:
                return TransportRegistrar.a(container);
            case 25:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                // Gathers every LibraryVersion registered in the container so the publisher can
                // report them.
                Set versions = container.setOf(LibraryVersion.class);
                MultiTypeWrapper multiTypeWrapper = MultiTypeWrapper.instance;
                // Double-checked lazy creation of the shared wrapper. The unlocked read skips the
                // lock once an instance exists, and the second read under the class lock stops two
                // threads that both saw null from each creating one.
                if (multiTypeWrapper == null) {
                    synchronized (MultiTypeWrapper.class) {
                        multiTypeWrapper = MultiTypeWrapper.instance;
                        if (multiTypeWrapper == null) {
                            multiTypeWrapper = new MultiTypeWrapper(0);
                            MultiTypeWrapper.instance = multiTypeWrapper;
                        }
                    }
                }
                return new VersionPublisher(versions, multiTypeWrapper);
        }
    }

    /**
     * Returning CONSUMED stops the insets from reaching child views, and returning insets passes
     * them on unchanged. Modes that set margins cast the layout params to MarginLayoutParams, so
     * the view's parent must supply margin params or the cast throws.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.mode) {
            case 0: {
                int i = DataActivity.DEFAULT_INT;
                Insets systemInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Calling setLayoutParams again is what requests a new layout. Changing the field
                // on its own would not move the view.
                layoutParams.bottomMargin = systemInsets.bottom;
                view.setLayoutParams(layoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            case 1: {
                int i = DataActivity.DEFAULT_INT;
                Insets systemInsets = insets.getInsets(519);
                // The top padding stays 0 so the view still draws under the top inset, while the
                // sides and bottom clear theirs.
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            case 2: {
                // Pads the same way as mode 1, but it returns the insets so that children can
                // still react to them.
                int i = FriendsRecipesActivity.NONE;
                Insets systemInsets = insets.getInsets(519);
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                return insets;
            }
            case 3: {
                int i = MainActivity.DEFAULT_CODE;
                Insets systemInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // A top margin, not padding, pushes the whole view, background included, below the
                // top inset.
                layoutParams.topMargin = systemInsets.top;
                view.setLayoutParams(layoutParams);
                return insets;
            }
            case 4: {
                int i = MainActivity.DEFAULT_CODE;
                Insets systemInsets = insets.getInsets(519);
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                return insets;
            }
            case 5: {
                int i = MainActivity.DEFAULT_CODE;
                Insets systemInsets = insets.getInsets(519);
                // The right padding is forced to 0, unlike mode 4, so nothing clears a right-side
                // inset here.
                view.setPadding(systemInsets.left, 0, 0, systemInsets.bottom);
                return insets;
            }
            case 6: {
                int i = RGroupEditActivity.DEFAULT_INT;
                Insets systemInsets = insets.getInsets(519);
                // Only the horizontal padding changes, and the top and bottom padding are reset to
                // 0.
                view.setPadding(systemInsets.left, 0, systemInsets.right, 0);
                return insets;
            }
            case 7: {
                int i = RGroupViewActivity.DEFAULT_INT;
                Insets systemInsets = insets.getInsets(519);
                view.setPadding(systemInsets.left, 0, systemInsets.right, 0);
                return insets;
            }
            case 8: {
                int i = RGroupViewActivity.DEFAULT_INT;
                Insets systemInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = systemInsets.bottom;
                view.setLayoutParams(layoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            case 9: {
                RecipeView recipeView = RecipeView.current;
                Insets systemInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = systemInsets.bottom;
                view.setLayoutParams(layoutParams);
                return insets;
            }
            case 10: {
                RecipeView recipeView = RecipeView.current;
                Insets systemInsets = insets.getInsets(519);
                view.setPadding(systemInsets.left, 0, systemInsets.right, 0);
                return insets;
            }
            case 11:
                // Replaces all four padding values, not just the bottom. For example, a bottom
                // inset of 48 px gives padding (0, 0, 0, 48), which wipes any left, top or right
                // padding from the layout.
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom);
                return insets;
            case 12: {
                int i = SettingsActivity.DEFAULT_INT;
                // Uses a different inset type mask from the other modes, and it also sets the
                // right margin so the view clears that side.
                Insets systemInsets = insets.getInsets(647);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = systemInsets.bottom;
                layoutParams.rightMargin = systemInsets.right;
                view.setLayoutParams(layoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
            case 13: {
                float density = ShoppingListEdit.density;
                Insets systemInsets = insets.getInsets(519);
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            case 14: {
                float density = ShoppingListEdit.density;
                WindowInsetsCompat impl = insets;
                impl.isVisible(8);
                // The bottom margin follows the inset of type 8 rather than the mask used
                // elsewhere, so the view moves as that inset grows or shrinks.
                Insets imeInsets = impl.getInsets(8);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = imeInsets.bottom;
                view.setLayoutParams(layoutParams);
                return insets;
            }
            case 18: {
                Insets systemInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = systemInsets.bottom;
                view.setLayoutParams(layoutParams);
                return insets;
            }
            case 19: {
                Insets systemInsets = insets.getInsets(519);
                // Pads all four sides, so the content clears every edge of the inset mask. Mode 20
                // behaves the same way.
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return insets;
            }
            case 20: {
                Insets systemInsets = insets.getInsets(519);
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return insets;
            }
            case 21: {
                WindowInsetsCompat impl = insets;
                Insets systemInsets = impl.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The top margin and the side and bottom padding come from mask 519, while the
                // bottom margin comes from type 8. For example, with a top of 24, a bottom of 48
                // and a type-8 bottom of 300, the result is a top margin of 24, bottom padding of
                // 48 and a bottom margin of 300.
                layoutParams.topMargin = systemInsets.top;
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                layoutParams.bottomMargin = impl.getInsets(8).bottom;
                view.setLayoutParams(layoutParams);
                return insets;
            }
            case 22:
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom);
                return insets;
            // Any mode not listed, including the component-factory modes, gets mode 0's bottom
            // margin and consumes the insets.
            default: {
                Insets systemInsets = insets.getInsets(519);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = systemInsets.bottom;
                view.setLayoutParams(layoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }
}
