/*
 * Handles clicks on a FilterFragment's controls, with kind, fixed at construction, choosing the
 * action. Kinds 1 to 4 open a non-cancelable multi-choice dialog over the fragment's category,
 * tag, group or rating names and their checked states. Kinds 5 to 7 open a non-cancelable text
 * dialog seeded with the source, title or ingredients text. Kind 0 clears the filters and then
 * restores the list, kind 8 clears them and then applies them, and any other kind only restores
 * the list.
 */
package app.recipe.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class SectionClickListener implements View.OnClickListener {
   // selects which filter control this listener handles
   public final int kind;
   public final FilterFragment fragment;

   public SectionClickListener(FilterFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      FilterFragment filter;
      DialogFragment dialog;
      FragmentManager manager;
      String tag;
      switch(this.kind) {
      case 0:
         filter = this.fragment;
         filter.clearFilters();
         filter.restoreRecipeList();
         break;
      case 1:
         filter = this.fragment;
         // The third argument differs per list: categories 1, tags 2, groups 4 and ratings 3, so
         // it does not follow the kind numbers.
         dialog = MultiChoiceDialogFragment.newInstance(filter.categoryNames, filter.categoryChecked, 1, false, true);
         // Because the dialog is non-cancelable, back presses and outside taps do not dismiss it.
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "categories_fragment";
         // Each dialog uses its own tag, here "categories_fragment", so each can be found
         // separately in the fragment manager.
         dialog.show(manager, tag);
         break;
      case 2:
         filter = this.fragment;
         dialog = MultiChoiceDialogFragment.newInstance(filter.tagNames, filter.tagChecked, 2, false, true);
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "tags_fragment";
         dialog.show(manager, tag);
         break;
      case 3:
         filter = this.fragment;
         dialog = MultiChoiceDialogFragment.newInstance(filter.groupNames, filter.groupChecked, 4, false, true);
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "groups_fragment";
         dialog.show(manager, tag);
         break;
      case 4:
         filter = this.fragment;
         dialog = MultiChoiceDialogFragment.newInstance(filter.ratingNames, filter.ratingChecked, 3, false, true);
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "rating_fragment";
         dialog.show(manager, tag);
         break;
      case 5:
         filter = this.fragment;
         // The text dialogs use 101 for source, 102 for title and 103 for ingredients, separate
         // from the values the multi-choice dialogs use.
         dialog = SearchTextDialogFragment.newInstance(101, filter.sourceText);
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "source_fragment";
         dialog.show(manager, tag);
         break;
      case 6:
         filter = this.fragment;
         dialog = SearchTextDialogFragment.newInstance(102, filter.titleText);
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "title_fragment";
         dialog.show(manager, tag);
         break;
      case 7:
         filter = this.fragment;
         dialog = SearchTextDialogFragment.newInstance(103, filter.ingredientsText);
         dialog.setCancelable(false);
         manager = filter.j().getSupportFragmentManager();
         tag = "ingredients_fragment";
         dialog.show(manager, tag);
         break;
      case 8:
         filter = this.fragment;
         // Kind 0 restores the list after clearing, but this kind applies the now-empty filters
         // instead.
         filter.clearFilters();
         filter.applyFilters();
         break;
      default:
         // Kinds outside 0 to 8 leave the filters as they are and only restore the recipe list.
         this.fragment.restoreRecipeList();
      }

   }
}
