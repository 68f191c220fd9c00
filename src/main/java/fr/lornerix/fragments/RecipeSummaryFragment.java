/*
 * Shows a recipe summary: populateFields reads the recipe from getRecipe and fills the title,
 * category, times, quantity, author link, description, nutrition, image pager, rating and tags,
 * hiding each section whose value is null or empty. It runs from onCreateView, from refreshView,
 * and from onResume when the host RecipeView reports a last update later than refreshTime. While
 * the fragment is resumed, a local "scale" broadcast refreshes data and redraws only the quantity
 * through updateYield. Each image page is a RecipeImageFragment that gets only its position and
 * reads the recipe back from the host activity, so the host must be a RecipeView.
 */
package fr.lornerix.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fr.lornerix.R;
import fr.lornerix.activity.FriendsRecipesActivity;
import fr.lornerix.activity.RecipeView;
import app.ralranor.importer.AppUtils;

import h8.Recipe;
import h8.Tag;

import o8.Author;

import s8.DelayHelper;
import s8.RecipeFormatter;

public class RecipeSummaryFragment extends BaseFragment {

      /**
       * Root view inflated in onCreateView; populateFields and updateYield find every child
       * through it, so both need onCreateView to have run first.
       */
      private View view;
      /**
       * Replaced with a fresh adapter on each populateFields call.
       */
      private RecyclerView.Adapter mPagerAdapter;
      private ViewPager2 mPager;
      private boolean recycleImage = false;
      /**
       * Time in milliseconds of the last populateFields call; onResume compares the host's last
       * update time against it to decide whether to rebuild the screen.
       */
      private long refreshTime;

      @Override
      public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
      }

      /**
       * Registered in onResume for the "scale" action and unregistered in onDestroy; on each
       * message it calls refreshData and then redraws only the quantity, leaving every other field
       * as it was.
       */
      private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                  AppUtils.logDebug("Got message: " + intent.getAction());
                  AppUtils.refreshData(d());
                  updateYield();
            }
      };

      /**
       * Tints the view's background with the theme color; SRC_IN keeps the drawable's alpha shape
       * and replaces its color, so the icon outline stays while its color changes.
       */
      private void formatRecipeInfoPicto(View recipe_info_pictogram) {
            int bgAttrColor = AppUtils.getThemeColor(d());
            recipe_info_pictogram.getBackground().setColorFilter(bgAttrColor, PorterDuff.Mode.SRC_IN);
      }

      /**
       * The duration is fixed when the listener is set, but the recipe is read at click time, so
       * the timer message uses the current title and a click does nothing while getRecipe returns
       * null.
       */
      private void initTimerButton(ImageView view, String cookTime) {
            view.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        Recipe recipe = getRecipe();
                        if (recipe != null) {
                              launchTimer(cookTime, recipe.getTitle());
                        }
                  }
            });
      }

      /**
       * Without the SET_ALARM permission, this requests it with request code 2 and starts no
       * timer, so the user has to tap again after granting it. With the permission, it sends
       * ACTION_SET_TIMER with the recipe title as the message and the length from
       * DelayHelper.parseDuration cast to int.
       */
      private void launchTimer(String timer, String recipeTitle) {

            ContextCompat.checkSelfPermission(d(), "com.android.alarm.permission.SET_ALARM");

            if (ContextCompat.checkSelfPermission(d(), "com.android.alarm.permission.SET_ALARM") != PackageManager.PERMISSION_GRANTED) {
                  ActivityCompat.requestPermissions(
                        d(), new String[]{"com.android.alarm.permission.SET_ALARM"}, 2);
            } else {
                  Intent intent = new Intent(AlarmClock.ACTION_SET_TIMER);
                  intent.putExtra(AlarmClock.EXTRA_MESSAGE, recipeTitle);
                  intent.putExtra(AlarmClock.EXTRA_LENGTH, (int) DelayHelper.parseDuration(timer));
                  // The timer is started only when at least one activity resolves the intent, so
                  // startActivity is not called on a device with no app that handles
                  // ACTION_SET_TIMER.
                  boolean isIntentSafe = d().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                  if (isIntentSafe) {
                        startActivity(intent);
                  }
            }
      }

      /**
       * Rebuilds every section from the current recipe. If the recipe is null, no view is changed,
       * but refreshTime is still updated at the end.
       */
      private void populateFields() {

            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView categoryView = (TextView) view.findViewById(R.id.category);
            TextView prepTimeView = (TextView) view.findViewById(R.id.preptime);
            TextView cookTimeView = (TextView) view.findViewById(R.id.cooktime);
            TextView totalTimeView = (TextView) view.findViewById(R.id.totaltime);
            TextView quantityView = (TextView) view.findViewById(R.id.quantity);
            ImageView ratingView = (ImageView) view.findViewById(R.id.recipe_rating);
            TextView descriptionView = (TextView) view.findViewById(R.id.description);
            TextView nutritionView = (TextView) view.findViewById(R.id.nutrition);

            Recipe recipe = getRecipe();
            if (recipe != null) {

                  // activity title + main header
                  ((AppCompatActivity) d()).P().F(recipe.getTitle());
                  titleView.setText(recipe.getTitle());

                  // category
                  String category = RecipeFormatter.format(recipe.getCategory());
                  // The formatted category is shown only when it is non-null and non-empty;
                  // otherwise the row is removed from layout with GONE.
                  if (category != null && !"".equals(category)) {
                        categoryView.setVisibility(View.VISIBLE);
                        categoryView.setText(category);
                  } else {
                        categoryView.setVisibility(View.GONE);
                  }

                  // recipe infos color
                  View viewP1 = view.findViewById(R.id.recipeinfos_layout);
                  int bgAttrColor = AppUtils.getThemeColor(d());
                  viewP1.getBackground().setColorFilter(bgAttrColor, PorterDuff.Mode.SRC_IN);

                  // prep time
                  View viewPrepTime = view.findViewById(R.id.preptime_layout);
                  // Each time row (prep, cook, total) follows the same pattern: tint the icon,
                  // make it a timer button for that duration, then show the text. The quantity row
                  // gets the tint but no timer.
                  if (recipe.getPrepTime() != null && !"".equals(recipe.getPrepTime())) {
                        ImageView imgPrepTime = (ImageView) view.findViewById(R.id.preptime_img);
                        formatRecipeInfoPicto(imgPrepTime);
                        initTimerButton(imgPrepTime, recipe.getPrepTime());
                        viewPrepTime.setVisibility(View.VISIBLE);
                        prepTimeView.setText(recipe.getPrepTime());
                  } else {
                        viewPrepTime.setVisibility(View.GONE);
                  }

                  // quantity
                  View viewQuantity = view.findViewById(R.id.quantity_layout);
                  if (recipe.getQuantity() != null && !"".equals(recipe.getQuantity())) {
                        ImageView imgQuantity = (ImageView) view.findViewById(R.id.quantity_img);
                        formatRecipeInfoPicto(imgQuantity);
                        viewQuantity.setVisibility(View.VISIBLE);
                        quantityView.setText(recipe.getQuantity());
                  } else {
                        viewQuantity.setVisibility(View.GONE);
                  }

                  //author
                  Author author = recipe.getAuthor();
                  // A null author leaves the author views as they were, whether from the layout or
                  // from an earlier call.
                  if (author != null) {
                        String authorName = null;
                        // The display name is preferred; the username is used only when the name
                        // is null or empty, and if both are empty the author row is hidden.
                        if (author.getName() != null && !author.getName().equals("")) {
                              authorName = author.getName();
                        } else if (author.getUsername() != null && !author.getUsername().equals("")) {
                              authorName = author.getUsername();
                        }
                              TextView authorView = (TextView) view.findViewById(R.id.author);
                              View authorLabelView = view.findViewById(R.id.author_label);
                              if (authorName != null) {
                                    authorLabelView.setVisibility(View.VISIBLE);
                                    authorView.setVisibility(View.VISIBLE);
                                    // The name is HTML-escaped before it is wrapped in the anchor,
                                    // so characters such as < or & display literally instead of
                                    // being parsed as markup. The empty href only gives link
                                    // styling, and the click listener below does the navigation.
                                    authorView.setText(Html.fromHtml("<a href=\"\">" + TextUtils.htmlEncode(authorName) + "</a>"));
                                    authorView.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View authorLink) {
                                                Intent intent = new Intent(d(), FriendsRecipesActivity.class);
                                                // The author's id is passed under the key
                                                // "friend_id" for the friends' recipes screen.
                                                intent.putExtra("friend_id", author.getId());
                                                startActivity(intent);
                                          }
                                    });
                              } else {
                                    authorLabelView.setVisibility(View.GONE);
                                    authorView.setVisibility(View.GONE);
                              }
                  }

                  // cook time
                  View viewCookTime = view.findViewById(R.id.cooktime_layout);
                  if (recipe.getCookTime() != null && !"".equals(recipe.getCookTime())) {
                        ImageView imgCookTime = (ImageView) view.findViewById(R.id.cooktime_img);
                        formatRecipeInfoPicto(imgCookTime);
                        initTimerButton(imgCookTime, recipe.getCookTime());
                        viewCookTime.setVisibility(View.VISIBLE);
                        cookTimeView.setText(recipe.getCookTime());
                  } else {
                        viewCookTime.setVisibility(View.GONE);
                  }

                  // total time
                  View viewTotalTime = view.findViewById(R.id.totaltime_layout);
                  if (recipe.getTotalTime() != null && !"".equals(recipe.getTotalTime())) {
                        ImageView imgTotalTime = (ImageView) view.findViewById(R.id.totaltime_img);
                        formatRecipeInfoPicto(imgTotalTime);
                        initTimerButton(imgTotalTime, recipe.getTotalTime());
                        viewTotalTime.setVisibility(View.VISIBLE);
                        totalTimeView.setText(recipe.getTotalTime());
                  } else {
                        viewTotalTime.setVisibility(View.GONE);
                  }

                  // description
                  if (recipe.getDescription() != null && !"".equals(recipe.getDescription())) {
                        view.findViewById(R.id.description_layout).setVisibility(View.VISIBLE);
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setText(recipe.getDescription());
                  } else {
                        view.findViewById(R.id.description_layout).setVisibility(View.GONE);
                        descriptionView.setVisibility(View.GONE);
                  }

                  // nutrition
                  if (recipe.getNutrition() != null && !"".equals(recipe.getNutrition())) {
                        nutritionView.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.nutrition_layout).setVisibility(View.VISIBLE);
                        nutritionView.setText(recipe.getNutrition());
                  } else {
                        nutritionView.setVisibility(View.GONE);
                        view.findViewById(R.id.nutrition_layout).setVisibility(View.GONE);
                  }

                  // image pager with its tab indicator
                  mPagerAdapter = new RecipePagerAdapter(getChildFragmentManager(), getLifecycle());
                  mPager.setAdapter(mPagerAdapter);
                  // The mediator links one tab to each pager page; the configuration callback is
                  // empty, so the tabs carry no text and act only as page indicators.
                  TabLayoutMediator layoutMediator = new TabLayoutMediator((TabLayout) view.findViewById(R.id.into_tab_layout), mPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                        }
                  });
                  layoutMediator.a();

                  // rating
                  int rating = recipe.getRating();
                  // Any rating outside 1 to 5, for example 0, -1 or 7, falls through to the
                  // rating_0 image.
                  if (rating == 5) {
                        ratingView.setImageResource(R.drawable.rating_5);
                  } else if (rating == 4) {
                        ratingView.setImageResource(R.drawable.rating_4);
                  } else if (rating == 3) {
                        ratingView.setImageResource(R.drawable.rating_3);
                  } else if (rating == 2) {
                        ratingView.setImageResource(R.drawable.rating_2);
                  } else if (rating == 1) {
                        ratingView.setImageResource(R.drawable.rating_1);
                  } else {
                        ratingView.setImageResource(R.drawable.rating_0);
                  }

                  // recipe tags
                  FlexboxLayout recipeTagsLayout = (FlexboxLayout) view.findViewById(R.id.recipe_tags);
                  // Cleared first so repeated calls don't append duplicate tag chips, and a recipe
                  // whose tags were all removed shows none.
                  recipeTagsLayout.removeAllViews();
                  if (recipe.getTags() != null && recipe.getTags().size() > 0) {
                        for (Tag tag : recipe.getTags()) {
                              // The chip is inflated with a null parent, so layout params from its
                              // XML root are not applied; explicit WRAP_CONTENT params are given
                              // at addView instead.
                              TextView v = (TextView) d().getLayoutInflater().inflate(R.layout.recipe_tag, null)
                                      .findViewById(R.id.tag);
                              Drawable bg = v.getBackground();
                              // The tag chip reuses the theme color fetched for the recipe info
                              // block above.
                              bg.setColorFilter(bgAttrColor, PorterDuff.Mode.SRC_IN);
                              // Versions below JELLY_BEAN only have setBackgroundDrawable, so the
                              // choice depends on the running version.
                              if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    v.setBackgroundDrawable(bg);
                              } else {
                                    v.setBackground(bg);
                              }
                              v.setText(tag.getName());
                              // Inserting at getChildCount appends each chip at the end, so chips
                              // keep the order of the recipe's tag list.
                              recipeTagsLayout.addView(v, recipeTagsLayout.getChildCount(),
                                      new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
                        }
                  }
            }

            // Recorded even when the recipe was null, so onResume repopulates only after the host
            // reports a newer update.
            refreshTime = System.currentTimeMillis();
      }

      @Nullable
      @Override
      public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // The layout comes from getLayoutResource, so a subclass can supply another layout,
            // which must hold the same view ids.
            view = inflater.inflate(getLayoutResource(), container, false);
            // mPager must be set before populateFields, which sets its adapter.
            mPager = (ViewPager2) view.findViewById(R.id.images_pager);
            populateFields();

            return view;
      }

      @Override
      public void onDestroy() {
            LocalBroadcastManager.getInstance(d()).unregisterReceiver(mMessageReceiver);
            super.onDestroy();
      }

      protected int getLayoutResource() {
            return R.layout.recipe_summary;
      }

      /**
       * Repeats only the quantity step of populateFields for scale broadcasts; if the recipe is
       * null the row is left unchanged.
       */
      private void updateYield() {

            Recipe recipe = getRecipe();

            // quantity
            View viewQuantity = view.findViewById(R.id.quantity_layout);
            TextView quantityView = (TextView) view.findViewById(R.id.quantity);
            if (recipe != null) {
                  if (recipe.getQuantity() != null && !"".equals(recipe.getQuantity())) {
                        ImageView imgQuantity = (ImageView) view.findViewById(R.id.quantity_img);
                        formatRecipeInfoPicto(imgQuantity);
                        viewQuantity.setVisibility(View.VISIBLE);
                        quantityView.setText(recipe.getQuantity());
                  } else {
                        viewQuantity.setVisibility(View.GONE);
                  }
            }

      }

      @Override
      public void onResume() {
            // The fields are rebuilt before super.onResume only when the host activity has updated
            // the recipe since the last populateFields.
            if (((RecipeView) d()).getLastUpdateTime() > refreshTime) {
                  populateFields();
            }

            super.onResume();

            LocalBroadcastManager.getInstance(d()).registerReceiver(mMessageReceiver,
                  new IntentFilter("scale"));
      }

      @Override
      public void refreshView() {
            populateFields();
      }

      /**
       * Page count depends on the recipe's images and whether a main image is set; each page is
       * created on demand and knows only its position.
       */
      private class RecipePagerAdapter extends FragmentStateAdapter {

            public RecipePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
                  super(fragmentManager, lifecycle);
            }

            @Override
            public int getItemCount() {
                  // Example: 3 images with a main image gives 4 pages, with the main image first;
                  // 3 images without a main image gives 3 pages. A null or empty image list always
                  // gives 1 page, even when a main image is set.
                  Recipe recipe = getRecipe();
                  if (recipe != null && recipe.getImages() != null && recipe.getImages().size() != 0) {
                        if (recipe.getMainImage() != null && !recipe.getMainImage().equals("")) {
                              return recipe.getImages().size() + 1;
                        }
                        return recipe.getImages().size();
                  }
                  // a single page showing the default image
                  return 1;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                  // Only the position is stored in the arguments; the page reads the recipe from
                  // the host activity when its view is created, so it shows the recipe as it is at
                  // that moment.
                  Fragment fragment = new RecipeImageFragment();
                  Bundle args = new Bundle();
                  args.putInt("position", position);
                  fragment.setArguments(args);
                  return fragment;
            }
      }

      /**
       * Declared static and public so the fragment manager can recreate it from its arguments
       * alone.
       */
      public static class RecipeImageFragment extends Fragment {

            @Override
            public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {

                  View view = inflater.inflate(
                        R.layout.recipe_image_fragment, container, false);
                  ImageView imageViewer = (ImageView) view
                          .findViewById(R.id.image);

                  Bundle args = getArguments();
                  int position = args.getInt("position");
                  // With no recipe, the page shows the transparent default image and loads
                  // nothing.
                  if (((RecipeView) d()).getRecipe() == null) {
                        imageViewer.setImageDrawable(getResources().getDrawable(R.drawable.recipe_default_image_transparent));
                        return view;
                  }

                  String imageId;
                  Recipe recipe = ((RecipeView) d()).getRecipe();
                  // Page 0 uses the main image; if that is empty it falls back to the first
                  // image's URL, then to that image's thumbnail. If all are empty, imageId stays
                  // null or empty and is still passed to loadImage.
                  if (position == 0) {
                        imageId = recipe.getMainImage();
                        if (imageId == null || imageId.equals("")) {
                              if (recipe.getImages() != null && recipe.getImages().size() > 0) {
                                    imageId = recipe.getImages().get(0).getUrl();
                                    if (imageId == null || imageId.equals("")) {
                                          imageId = recipe.getImages().get(0).getThumbnailUrl();
                                    }
                              }
                        }
                  } else {
                        // the main image takes the first page, so the image list is shifted by one
                        if (recipe.getMainImage() != null && !recipe.getMainImage().equals("") || recipe.getImages() == null || recipe.getImages().size() <= 0) {
                              position = position - 1;
                        }
                        // An image whose URL is null or empty falls back to its thumbnail URL.
                        imageId = recipe.getImages().get(position).getUrl();
                        if (imageId == null || imageId.equals("")) {
                              imageId = recipe.getImages().get(position).getThumbnailUrl();
                        }
                  }

                  ((RecipeView) d()).loadImage(imageId, imageViewer);

                  return view;
            }
      }
}
