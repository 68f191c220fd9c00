/*
 * Click handler for a RecipeEdit in which the action code picks the behaviour: saving and closing
 * with result -1, adding a step or ingredient row and focusing its field, opening a multi-choice
 * dialog for categories or tags, showing dialog 0, clearing the rating, moving one tab forward or
 * back, or hiding one of three toolbars. Codes 1 and 7 do the same thing, and any code not listed
 * hides the rich toolbar.
 */
package app.cookbook.ui;

import android.view.View;

import app.ralranor.helper.RalranorUtils;
import app.recipe.ui.MultiChoiceDialogFragment;

import com.onegravity.rteditor.RTEditText;

import fr.lornerix.RecipeEdit;

public final class RecipeEditClickListener implements View.OnClickListener {
    public final RecipeEdit editor;
    public final int action;

    public RecipeEditClickListener(RecipeEdit editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {

        final int action = this.action;
        final RecipeEdit editor = this.editor;
        y0.p_2 fragment;
        androidx.fragment.app.FragmentManager fm;
        y0.a_2 tf;
        RTEditText etingredient;

        switch (action) {
            case 0:
                float density = RecipeEdit.density;
                // setResult(-1) is Activity.RESULT_OK; it has to come before finish for the caller
                // to receive it.
                editor.saveRecipe();
                editor.setResult(-1);
                editor.finish();
                break;
            case 1:
                float density2 = RecipeEdit.density;
                etingredient = (RTEditText) editor.addStepRow(v, true).findViewWithTag("step_edittext");
                etingredient.requestFocus();
                break;
            case 2:
                // The clicked view goes where EditorActionListener passes the
                // add_ingredient_button, with the flag true.
                RTEditText etingredient2 = (RTEditText) RalranorUtils.addEditRow(editor, v, true, editor.textWatcher, editor.toolbarEditor, editor.toolbar, editor.richEditManager).findViewWithTag("ingredient_edittext");
                etingredient2.requestFocus();
                break;
            case 3:
                // The editor's category names and checked states feed the dialog, with 1 where the
                // tags branch passes 2.
                fragment = MultiChoiceDialogFragment.newInstance(editor.categoryNames, editor.categoryChecked, 1, true, false);
                fragment.retainInstance();

                fm = editor.getSupportFragmentManager();
                tf = new y0.a_2(fm);
                tf.j(0, fragment, "categories_fragment", 1);
                tf.g(true, true);
                break;
            case 4:
                fragment = MultiChoiceDialogFragment.newInstance(editor.tagNames, editor.tagChecked, 2, true, false);
                fragment.retainInstance();

                fm = editor.getSupportFragmentManager();
                tf = new y0.a_2(fm);
                tf.j(0, fragment, "tags_fragment", 1);
                tf.g(true, true);
                break;
            case 5:
                editor.showDialog(0);
                break;
            case 6:
                editor.ratingBar.setRating(0.0F);
                break;
            case 7:
                float density3 = RecipeEdit.density;
                etingredient = (RTEditText) editor.addStepRow(v, true).findViewWithTag("step_edittext");
                etingredient.requestFocus();
                break;
            case 8:
                // No range check is made here; currentTab plus or minus one is passed as is.
                RecipeEdit.setCurrentTab(editor, editor.currentTab + 1);
                break;
            case 9:
                RecipeEdit.setCurrentTab(editor, editor.currentTab - 1);
                break;
            case 10:
                editor.toolbar.setVisibility(View.GONE);
                break;
            case 11:
                editor.stepToolbar.setVisibility(View.GONE);
                break;
            default:
                editor.richToolbar.setVisibility(View.GONE);
                break;
        }
    }
}
