/*
 * Supplies the three recipe editing pages to a ViewPager and, as its page listener, updates the
 * screen's navigation buttons and currentTab when a page is selected. The three fragments are
 * created once with the adapter and returned again for every request.
 */
package app.cookbook.ui;

import android.view.View;

import fr.lornerix.RecipeEdit;
import fr.lornerix.fragments.RecipeEditDirectionsFragment;
import fr.lornerix.fragments.RecipeEditIngredientsFragment;
import fr.lornerix.fragments.RecipeEditSummaryFragment;
import fr.lornerix.ui.MyButton;

public final class RecipeEditPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

  public final RecipeEditIngredientsFragment ingredientsFragment = new RecipeEditIngredientsFragment();

  public final RecipeEditDirectionsFragment directionsFragment = new RecipeEditDirectionsFragment();
  public final RecipeEditSummaryFragment summaryFragment = new RecipeEditSummaryFragment();

  public final RecipeEdit recipeEdit;

  public RecipeEditPagerAdapter(RecipeEdit recipeEdit, androidx.fragment.app.FragmentManager fragmentManager) {
    super(fragmentManager);
    this.recipeEdit = recipeEdit;
  }

  @Override
  public final int getCount() {
    return 3;
  }

  @Override
  public final androidx.fragment.app.Fragment getItem(int position) {
    // Position 0, and any value other than 1 or 2, gives the summary page; 1 gives ingredients and
    // 2 gives directions.
    if (position == 1) {
      return this.ingredientsFragment;
    } else if (position == 2) {
      return this.directionsFragment;
    }
    return this.summaryFragment;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageSelected(int position) {
    RecipeEdit recipeEdit = this.recipeEdit;
    View decrementButton = (MyButton) recipeEdit.findViewById(2131297152);
    View incrementButton = (MyButton) recipeEdit.findViewById(2131296965);
    View finishButton = (MyButton) recipeEdit.findViewById(2131297051);
    // currentTab is one more than the page position (0 to 1, 1 to 2, 2 to 3). Decrement is hidden
    // on pages 0 and 1, increment on page 2, and finish only on page 0.
    if (position == 1) {
      decrementButton.setVisibility(View.GONE);
      incrementButton.setVisibility(View.VISIBLE);
      finishButton.setVisibility(View.VISIBLE);
      recipeEdit.currentTab = 2;
    } else if (position == 2) {
      decrementButton.setVisibility(View.VISIBLE);
      incrementButton.setVisibility(View.GONE);
      finishButton.setVisibility(View.VISIBLE);
      recipeEdit.currentTab = 3;
    } else {
      decrementButton.setVisibility(View.GONE);
      incrementButton.setVisibility(View.VISIBLE);
      finishButton.setVisibility(View.GONE);
      recipeEdit.currentTab = 1;
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
