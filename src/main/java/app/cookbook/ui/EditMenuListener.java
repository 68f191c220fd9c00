/*
 * Handles toolbar menu clicks for the field that currently has focus on the RecipeEdit screen,
 * with mode choosing the behaviour. Modes 0 and 1 share one flow for ingredient and step rows:
 * share the field's text, share the whole list as HTML, split the row at the cursor into a new
 * row, or hand other items to RalranorUtils.handleMenuAction. Any other mode only inserts a pair
 * made of a non-breaking space and a line break into a rich-text field.
 */
package app.cookbook.ui;

import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.onegravity.rteditor.RTEditText;

import fr.lornerix.RecipeEdit;

import app.ralranor.helper.RalranorUtils;
import app.ralranor.importer.AppUtils;

import androidx.appcompat.widget.Toolbar;

public final class EditMenuListener implements Toolbar.OnMenuItemClickListener {

    public final int mode;

    public final RecipeEdit recipeEdit;

    public EditMenuListener(RecipeEdit recipeEdit, int mode) {
      this.mode = mode;
      this.recipeEdit = recipeEdit;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
      switch (this.mode) {
        case 0:
          RecipeEdit recipeEdit = this.recipeEdit;
          // focusedView must be an EditText here; the split case also needs its parent to be a
          // FrameLayout row inside a LinearLayout, or the casts fail.
          EditText valueField = (EditText) recipeEdit.focusedView;
          String valueString = valueField.getText().toString();

          switch (item.getItemId()) {
            case 2131296556:
              AppUtils.shareText(recipeEdit, recipeEdit.getString(2131886462), valueString);
              break;
            case 2131296555:
              AppUtils.shareText(recipeEdit, recipeEdit.getString(2131886462), RecipeEdit.htmlFromLayout(recipeEdit.ingredientsLayout, "ingredient_edittext"));
              break;
            case 2131297242:
              FrameLayout row = (FrameLayout) valueField.getParent();
              LinearLayout linearLayout = (LinearLayout) row.getParent();

              // getChildAt returns null past the last child, so the last argument tells addEditRow
              // whether the current row is the final one.
              FrameLayout nextRow = (FrameLayout) linearLayout.getChildAt(linearLayout.indexOfChild(row) + 1);
              View newline = RalranorUtils.addEditRow(recipeEdit, row.findViewById(2131296779), nextRow == null, recipeEdit.textWatcher, recipeEdit.toolbarEditor, recipeEdit.toolbar, recipeEdit.richEditManager);

              int cursorPos = valueField.getSelectionStart();

              RTEditText newValueField = (RTEditText) newline.findViewWithTag("ingredient_edittext");

              // The text read before the new row was added is split at the cursor: flour sugar
              // with the cursor at 5 leaves flour here and " sugar" in the new row, which then
              // takes focus.
              String valueString1 = valueString.substring(0, cursorPos);
              valueField.setText(valueString1);

              String valueString2 = valueString.substring(cursorPos);
              newValueField.setText(valueString2);

              newValueField.requestFocus();
              break;
            default:
              return RalranorUtils.handleMenuAction(item, "ingredient_edittext", (EditText) recipeEdit.focusedView);
          }
          return true;

        case 1:
          RecipeEdit recipeEdit1 = this.recipeEdit;
          EditText valueField0 = (EditText) recipeEdit1.focusedView;
          String valueString0 = valueField0.getText().toString();

          // Same flow as mode 0 but for step rows, with separate share titles and new rows made by
          // addStepRow.
          switch (item.getItemId()) {
            case 2131296556:
              AppUtils.shareText(recipeEdit1, recipeEdit1.getString(2131886902), valueString0);
              break;
            case 2131296555:
              AppUtils.shareText(recipeEdit1, recipeEdit1.getString(2131886907), RecipeEdit.htmlFromLayout(recipeEdit1.stepsLayout, "step_edittext"));
              break;
            case 2131297242:
              FrameLayout row0 = (FrameLayout) valueField0.getParent();
              LinearLayout linearLayout0 = (LinearLayout) row0.getParent();

              FrameLayout nextRow0 = (FrameLayout) linearLayout0.getChildAt(linearLayout0.indexOfChild(row0) + 1);
              View newline0 = recipeEdit1.addStepRow(row0.findViewById(2131297261), nextRow0 == null);

              int cursorPos0 = valueField0.getSelectionStart();

              RTEditText newValueField0 = (RTEditText) newline0.findViewWithTag("step_edittext");

              String valueString11 = valueString0.substring(0, cursorPos0);
              valueField0.setText(valueString11);

              String valueString21 = valueString0.substring(cursorPos0);
              newValueField0.setText(valueString21);

              newValueField0.requestFocus();
              break;
            default:
              return RalranorUtils.handleMenuAction(item, "step_edittext", (EditText) recipeEdit1.focusedView);
          }
          return true;

        default:
          // The focused view must be an RTEditText; only item 2131296335 is handled, and false is
          // returned for every other item so the click is not consumed.
          RTEditText valueField3 = (RTEditText) this.recipeEdit.focusedView;
          Editable valueString3 = valueField3.getText();
          switch (item.getItemId()) {
            case 2131296335:
              int cursorPos3 = valueField3.getSelectionStart();

              // insert a line break paired with a non-breaking space
              Editable newValueString;
              // The pair is inserted as newline then NBSP only when the cursor sits between an
              // NBSP and a newline and past index 1; otherwise it goes in as NBSP then newline.
              // For example, the text a, NBSP, newline, b with the cursor at 2 takes the
              // newline-first order.
              if (cursorPos3 > 1 && cursorPos3 < valueString3.length() && valueString3.charAt(cursorPos3) == '\n' && valueString3.charAt(cursorPos3 - 1) == '\u00A0') {
                newValueString = valueString3.insert(cursorPos3, "\n\u00A0");
              } else {
                newValueString = valueString3.insert(cursorPos3, "\u00A0\n");
              }
              valueField3.setText(newValueString);

              // Either branch adds two characters, so the cursor lands right after the inserted
              // pair.
              valueField3.setSelection(cursorPos3 + 2);
              return true;
            default:
              break;
          }
          return false;
      }
    }
  }
