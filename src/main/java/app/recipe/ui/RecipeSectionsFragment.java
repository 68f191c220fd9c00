/*
 * Shows the detail screen of one recipe: header texts, time and quantity rows, the linked friend,
 * description, URL, rating stars, tag chips and a ViewPager2 of images. E adds three
 * IngredientSectionFragment instances, with section numbers 1 to 3, only when there is no saved
 * state. G inflates the layout and fills it through updateViews, which reads getRecipeModel and
 * stamps lastUpdateTime. N compares that stamp with RecipeView.loadedAt and refills only after a
 * reload; it also re-registers scaleReceiver for "scale" broadcasts, which H unregisters. The
 * nested SectionPageFragment draws each image page.
 */
package app.recipe.ui;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.cookbook.callbacks.InsetsListener2;
import app.cookbook.ui.MultiClickListener;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SerializableRecipeRecord;
import app.crashreport.DispatchingCallback;
import app.display.ActionBroadcastReceiver;
import model.FriendEntry;
import app.ralranor.importer.AppUtils;
import app.views.SetTimerClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;

import java.util.List;

/**
 * A fragment representing a single Recipe detail screen.
 * This fragment is contained in a {@link fr.lornerix.activity.RecipeView}.
 */
public class RecipeSectionsFragment extends RecipeViewFragment {

    /**
     * Time in milliseconds of the last updateViews run; N refills the views only when the
     * RecipeView's loadedAt is later than this value.
     */
    public long lastUpdateTime;
    /**
     * Set in G and used by every lookup in updateViews, so updateViews must not run before G has
     * assigned it.
     */
    public View rootView;
    /**
     * Looked up in G before the first updateViews, because updateViews sets a new adapter on it
     * each time.
     */
    public ViewPager2 pager;

    /**
     * Built once per fragment from 4 and this fragment. N unregisters and then registers this same
     * instance, and H unregisters it, so at most one registration is active at a time.
     */
    public final ActionBroadcastReceiver scaleReceiver = new ActionBroadcastReceiver(4, this);

    /**
     * Called when the fragment is first created. The last active state
     * of the fragment is provided via savedInstanceState.
     */
    @Override
    public final void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);

        // Add the three section fragments only on first creation
        if (savedInstanceState == null) {
            {
                // Each of the three blocks builds its own y0.a_2 from k(), sets its r flag, and
                // passes m a container id, the IngredientSectionFragment class and a bundle with a
                // section number, then calls f. The blocks differ only in container and section
                // (1, 2, 3). With a saved state the whole block is skipped, so recreation does not
                // add the sections again.
                Bundle newFragmentArgs = new Bundle();
                newFragmentArgs.putInt("section", 1);
                y0.a_2 transaction = new y0.a_2(k());
                transaction.r = true;
                transaction.m(R.id.fragmentContainerView, IngredientSectionFragment.class, newFragmentArgs);
                transaction.f();
            }
            {
                Bundle newFragmentArgs = new Bundle();
                newFragmentArgs.putInt("section", 2);
                y0.a_2 transaction = new y0.a_2(k());
                transaction.r = true;
                transaction.m(R.id.fragmentContainerView2, IngredientSectionFragment.class, newFragmentArgs);
                transaction.f();
            }
            {
                Bundle newFragmentArgs = new Bundle();
                newFragmentArgs.putInt("section", 3);
                y0.a_2 transaction = new y0.a_2(k());
                transaction.r = true;
                transaction.m(R.id.fragmentContainerView3, IngredientSectionFragment.class, newFragmentArgs);
                transaction.f();
            }
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public final View G(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // The layout comes from getLayoutId and the inflated view is kept in rootView for all
        // later lookups.
        rootView = (inflater.inflate(getLayoutId(), container, false));

        pager = (ViewPager2) rootView.findViewById(R.id.pager);
        updateViews();
        return rootView;
    }

    /**
     * The single place that names the detail layout; G inflates whatever this returns.
     */
    public int getLayoutId() {
        return R.layout.sections_fragment_recipe_detail;
    }

    /**
     * Unregisters the scale receiver.
     */
    @Override
    public final void H() {
        // Unregisters the same instance that N registered; LocalBroadcastManager ignores a
        // receiver that is not currently registered.
        LocalBroadcastManager.getInstance(j()).unregisterReceiver(scaleReceiver);
        super.H();
    }

    /**
     * Reloads the views if the recipe changed since the last update, then
     * registers the receiver for "scale" broadcasts.
     */
    @Override
    public final void N() {
        // The cast requires the object from j() to be a RecipeView. For example, loadedAt 2000
        // with lastUpdateTime 1500 triggers updateViews, while loadedAt 1500 with lastUpdateTime
        // 2000 skips it.
        if (((RecipeView) j()).loadedAt > lastUpdateTime) {
            updateViews();
        }

        super.N();

        // Unregistering first keeps the receiver from being registered twice when N runs again
        // without H in between.
        LocalBroadcastManager.getInstance(j()).unregisterReceiver(scaleReceiver);
        LocalBroadcastManager.getInstance(j()).registerReceiver(scaleReceiver,
                new IntentFilter("scale"));
    }

    @Override
    public final void R(View view, Bundle savedInstanceState) {
        // Insets listeners are attached only when the RecipeView reports a pager. The pager_layout
        // check lets layouts without that view skip its listener.
        if (((RecipeView) j()).isPagerPresent()) {
            // Apply window insets to the scroll view and, when present, to the pager layout
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.nested_scrollview), new DispatchingCallback(19, this));

            if (view.findViewById(R.id.pager_layout) != null) {
                ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.pager_layout),
                        new InsetsListener2(22));

            }
        }
    }

    @Override
    public final void reloadData() {
        // Refills unconditionally, without the loadedAt comparison that N applies.
        updateViews();
    }

    /**
     * Each recipe field maps to a row that is shown when the value is non-null and non-empty and
     * set to GONE otherwise, so a refill hides rows whose value became empty. When getRecipeModel
     * returns null, no view changes and only lastUpdateTime is updated.
     */
    public final void updateViews() {
        TextView textViewTitle = rootView.findViewById(R.id.heading_title);
        TextView textViewCategory = rootView.findViewById(R.id.heading_category);
        TextView textViewRegion = rootView.findViewById(R.id.recipe_region);
        TextView textViewDifficulty = rootView.findViewById(R.id.recipe_difficulty);
        TextView textViewMethodTitle = rootView.findViewById(R.id.recipe_method_entry);
        TextView textViewSummary = rootView.findViewById(R.id.recipe_summary);
        ImageView rating = rootView.findViewById(R.id.rating);
        TextView textViewText = rootView.findViewById(R.id.recipe_description);
        TextView urlButton = rootView.findViewById(R.id.read_full_recipe_text);

        RecipeData mItem = getRecipeModel();
        if (mItem != null) {
            {
                // The toolbar is found through j() rather than rootView, so the recipe name goes
                // to the toolbar outside this fragment's layout.
                MaterialToolbar toolbar = j().findViewById(R.id.toolbar);
                toolbar.setTitle(mItem.name);
            }

            textViewTitle.setText(mItem.name);
            // formatCategories may return null or an empty string, and either one hides the
            // category line.
            String categoryString = AppUtils.formatCategories(mItem.categories);
            if (categoryString != null && !"".equals(categoryString)) {
                textViewCategory.setVisibility(View.VISIBLE);
                textViewCategory.setText(categoryString);
            } else {
                textViewCategory.setVisibility(View.GONE);
            }
            // themeColor is computed once here and reused for every tag chip further down; the
            // icon rows call getThemeColor again themselves.
            int themeColor;
            {
                View card = rootView.findViewById(R.id.card2);
                themeColor = AppUtils.getThemeColor(j());
                Drawable d = card.getBackground();
                // SRC_IN paints the theme color only where the background drawable is opaque, so
                // the card keeps its shape and takes the color.
                d.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
            }
            View layout = rootView.findViewById(R.id.recipe_region_layout);
            // The region views display prepTime. The cookTime and totalTime rows below follow the
            // same pattern: tint the button, attach a timer listener and show the text.
            String region = mItem.prepTime;
            if (region != null && !"".equals(region)) {
                ImageView regionButton = (ImageView) rootView.findViewById(R.id.region_button);

                int color = AppUtils.getThemeColor(j());
                Drawable d = regionButton.getBackground();
                d.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                String regionTxt = mItem.prepTime;
                RecipeData recipeData = getRecipeModel();
                if (recipeData != null) {
                    String title = recipeData.name;
                    // Each time row passes its own text (prepTime here, cookTime and totalTime
                    // below), the recipe name and the object from j() to SetTimerClickListener.
                    regionButton.setOnClickListener(new SetTimerClickListener(regionTxt, title, j()));
                }

                layout.setVisibility(View.VISIBLE);
                textViewRegion.setText(mItem.prepTime);
            } else {
                layout.setVisibility(View.GONE);
            }
            View layout_summary = rootView.findViewById(R.id.recipe_summary_layout);
            // The quantity row only tints its icon and sets its text; unlike the three time rows,
            // it gets no click listener.
            String summary = mItem.quantity;
            if (summary != null && !"".equals(summary)) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.summary_icon);
                int color = AppUtils.getThemeColor(j());
                Drawable d = imageView.getBackground();
                d.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                layout_summary.setVisibility(View.VISIBLE);
                textViewSummary.setText(mItem.quantity);
            } else {
                layout_summary.setVisibility(View.GONE);
            }

            FriendEntry friend = mItem.cover;
            // When cover is null this block is skipped, and the friend row keeps whatever
            // visibility it already had from the layout or an earlier fill.
            if (friend != null) {
                // Prefers fullName and falls back to username. When both are null or empty, the
                // friend row is hidden.
                String displayName = null;
                if (friend.fullName != null && !friend.fullName.equals("")) {
                    displayName = friend.fullName;
                } else if (friend.username != null && !friend.username.equals("")) {
                    displayName = friend.username;
                }

                TextView friendTextView = rootView.findViewById(R.id.recipe_friend_textview);
                View friendLayout = rootView.findViewById(R.id.recipe_friend_layout);

                if (displayName != null) {
                    friendLayout.setVisibility(View.VISIBLE);
                    friendTextView.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the name as link-styled text. Taps are handled by the
                    // MultiClickListener built from 7, this fragment and the friend.
                    friendTextView.setText(Html.fromHtml("<a href=\"" + "" + "\">" + displayName + "</a>"));
                    friendTextView.setOnClickListener(new MultiClickListener(7, this, friend));
                } else {
                    friendLayout.setVisibility(View.GONE);
                    friendTextView.setVisibility(View.GONE);
                }
            }

            View layout2 = rootView.findViewById(R.id.recipe_difficulty_layout);
            String difficulty = mItem.cookTime;
            if (difficulty != null && !"".equals(difficulty)) {
                ImageView difficultyButton = (ImageView) rootView.findViewById(R.id.difficulty_button);
                int color = AppUtils.getThemeColor(j());
                Drawable d = difficultyButton.getBackground();
                d.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                String difficultyTxt = mItem.cookTime;
                RecipeData recipeData = getRecipeModel();
                if (recipeData != null) {
                    String title = recipeData.name;
                    difficultyButton.setOnClickListener(new SetTimerClickListener(difficultyTxt, title, j()));
                }

                layout2.setVisibility(View.VISIBLE);
                textViewDifficulty.setText(mItem.cookTime);
            } else {
                layout2.setVisibility(View.GONE);
            }
            View layout3 = rootView.findViewById(R.id.recipe_method_layout);
            String methodTitle = mItem.totalTime;
            if (methodTitle != null && !"".equals(methodTitle)) {
                ImageView methodButton = (ImageView) rootView.findViewById(R.id.method_button);
                int color = AppUtils.getThemeColor(j());
                Drawable d = methodButton.getBackground();
                d.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                String methodTxt = mItem.totalTime;
                RecipeData recipeData = getRecipeModel();
                if (recipeData != null) {
                    String title = recipeData.name;
                    methodButton.setOnClickListener(new SetTimerClickListener(methodTxt, title, j()));
                }

                layout3.setVisibility(View.VISIBLE);
                textViewMethodTitle.setText(mItem.totalTime);
            } else {
                layout3.setVisibility(View.GONE);
            }
            // The description text and its read_full_recipe_layout container are shown or hidden
            // together.
            String text = mItem.description;
            if (text != null && !"".equals(text)) {
                rootView.findViewById(R.id.read_full_recipe_layout).setVisibility(View.VISIBLE);

                textViewText.setVisibility(View.VISIBLE);
                textViewText.setText(mItem.description);

            } else {
                rootView.findViewById(R.id.read_full_recipe_layout).setVisibility(View.GONE);
                textViewText.setVisibility(View.GONE);
            }
            String url = mItem.url;
            // Only the URL text and its websiteLayout visibility are set here; no click listener
            // is attached in this method.
            if (url != null && !"".equals(url)) {
                urlButton.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.websiteLayout).setVisibility(View.VISIBLE);
                urlButton.setText(mItem.url);
            } else {
                urlButton.setVisibility(View.GONE);
                rootView.findViewById(R.id.websiteLayout).setVisibility(View.GONE);
            }

            // A new adapter is built on every fill, so the page count is recomputed from the
            // current recipe after a reload. It receives this fragment, k() and getLifecycle().
            RecipeSectionsAdapter adapter = new RecipeSectionsAdapter(this, k(), getLifecycle());
            pager.setAdapter(adapter);


            // Attach the tab indicator to the pager
            TabLayout tabLayout = rootView.findViewById(R.id.tabs);
            // TabLayoutMediator creates one tab per adapter page. The empty configure callback
            // leaves each tab without text or icon, so the tabs act only as page indicators.
            new TabLayoutMediator(tabLayout, pager,
                            (tab, position) -> {
                            }
                    ).attach();

            // Ratings 1 to 5 pick the matching star drawable. Zero, negative values and values
            // above 5 all fall to ic_round_star_0; for example, 7 uses ic_round_star_0.
            int rating_value = mItem.rating;

            if (rating_value == 5) {
                rating.setImageResource(R.drawable.ic_round_star_5);
            } else if (rating_value == 4) {
                rating.setImageResource(R.drawable.ic_round_star_4);
            } else if (rating_value == 3) {
                rating.setImageResource(R.drawable.ic_round_star_3);
            } else if (rating_value == 2) {
                rating.setImageResource(R.drawable.ic_round_star_2);
            } else if (rating_value == 1) {
                rating.setImageResource(R.drawable.ic_round_star_1);
            } else {
                rating.setImageResource(R.drawable.ic_round_star_0);
            }

            List<SerializableRecipeRecord> tags = mItem.tags;
            // With null or empty tags the flexbox is neither cleared nor refilled, so chips from
            // an earlier fill stay in place.
            if (tags != null && tags.size() > 0) {
                FlexboxLayout flexboxLayout = (FlexboxLayout) rootView.findViewById(R.id.tagValues);
                // Clearing before adding keeps a refill from duplicating the chips of a previous
                // fill.
                flexboxLayout.removeAllViews();
                // i keeps chips in list order, since each chip is inserted at index i right after
                // the ones before it.
                int i = 0;
                for (SerializableRecipeRecord t : mItem.tags) {
                    // Add a textView to show tag name
                    View view = j().getLayoutInflater().inflate(R.layout.sections_fragment_recipe_tag, null);
                    // The chip's background is tinted with the themeColor computed above and set
                    // back, so every tag matches the card color.
                    TextView chip = view.findViewById(R.id.tag);
                    Drawable d = chip.getBackground();
                    d.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                    chip.setBackground(d);
                    chip.setText(t.name);

                    // Each chip is sized to its content with grow 0 and shrink 1, so spare line
                    // space is not handed out to the chips.
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutParams.setOrder(1);
                    layoutParams.setFlexGrow(0);
                    layoutParams.setFlexShrink(1f);
                    layoutParams.setAlignSelf(0xFFFFFFFF);
                    layoutParams.setFlexBasisPercent(-1f);
                    layoutParams.setMinWidth(-1);
                    layoutParams.setMinHeight(-1);
                    layoutParams.setMaxWidth(16777215);
                    layoutParams.setMaxHeight(16777215);

                    flexboxLayout.addView(chip, i, layoutParams);
                    i++;
                }
            }

        }

        // The stamp is taken even when there was no recipe, so N will not refill until loadedAt
        // moves past this time.
        lastUpdateTime = System.currentTimeMillis();

    }


    /**
     * Draws one image page. It reads its position from g_2 as set by RecipeSectionsAdapter and
     * resolves the image URI from the recipe that the RecipeView from j() holds.
     */
    public static class SectionPageFragment extends y0.x_2 {
        @Override
        public final View G(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout resource that'll be returned
            View root = inflater.inflate(R.layout.sections_fragment_page, container, false);
            ImageView imageView = root.findViewById(R.id.image_display);

            // position is the pager index passed in by RecipeSectionsAdapter.createFragment.
            int num = g_2.getInt("position");

            // Without a recipe, the page shows the ic_menu_recipes drawable and no image is
            // loaded.
            if (((RecipeView) j()).getRecipe() == null) {
                imageView.setImageDrawable(p().getDrawable(R.drawable.ic_menu_recipes));
            } else {
                RecipeData recipe = ((RecipeView) j()).getRecipe();
                String uri;
                // Page 0 shows the main imagePath when it is set, and otherwise the first entry of
                // images. If neither exists, uri stays null or empty and that value is passed to
                // loadImageInto.
                if (num == 0) {
                    uri = recipe.imagePath;
                    if (uri == null || uri.equals("")) {
                        if (recipe.images != null && recipe.images.size() > 0) {
                            // Every image prefers imagePath and falls back to serverImageUrl when
                            // imagePath is null or empty.
                            if (recipe.images.get(0).imagePath != null && !recipe.images.get(0).imagePath.equals("")) {
                                uri = recipe.images.get(0).imagePath;
                            } else {
                                uri = recipe.images.get(0).serverImageUrl;
                            }
                        }
                    }
                } else {
                    // When a main image exists, page 0 belongs to it, so the index into images
                    // shifts down by one. With a main image, position 2 reads images[1]; without
                    // one, position 2 reads images[2]. This matches getItemCount, which adds one
                    // page for the main image.
                    if ((recipe.imagePath != null && !recipe.imagePath.equals("")) || recipe.images == null || recipe.images.size() <= 0) {
                        num--;
                    }
                    if (recipe.images.get(num).imagePath != null && !recipe.images.get(num).imagePath.equals("")) {
                        uri = recipe.images.get(num).imagePath;
                    } else {
                        uri = recipe.images.get(num).serverImageUrl;
                    }
                }
                ((RecipeView) j()).loadImageInto(imageView, uri);
            }

            // The same root is returned whether an image was loaded or the placeholder drawable
            // was set.
            return root;
        }
    }
}
