/*
 * Copies each edit of a custom-field text box into the recipe being edited. After every change it
 * updates the CustomFieldValue whose fieldId matches, or appends a new one, and writes the list
 * back to the editor's recipe. Non-empty text also sets hasCustomFields, which nothing here ever
 * clears.
 */
package app.recipe.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.cookbook.fields.CustomField;
import app.cookbook.fields.CustomFieldValue;

import java.util.ArrayList;
import java.util.List;

public final class ItemTextWatcher implements TextWatcher {
   public final SectionFragment fragment;
   public final CustomField item;

   public ItemTextWatcher(SectionFragment fragment, CustomField item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      long fieldId = this.item.id;
      String text = editable.toString();
      RecipeEditBaseFragment editFragment = fragment;
      List values = editFragment.getRecipeEditor().customFieldValues;
      boolean found = false;
      if(values != null) {
         values.iterator();
         for(int index = 0; index < values.size(); ++index) {
            // The found flag stops later matches, so only the first entry with this field id is
            // updated and any duplicates keep their old text.
            if(!found) {
               CustomFieldValue entry = (CustomFieldValue)values.get(index);
               if(entry.fieldId == fieldId) {
                  entry.value = text;
                  values.set(index, entry);
                  found = true;
               }
            }
         }
      }

      // no stored value for this field yet: append a new one
      if(!found) {
         CustomFieldValue entry = new CustomFieldValue();
         entry.value = text;
         entry.fieldId = fieldId;
         // A recipe that has no list yet gets a fresh one, which is stored on the recipe below.
         if(values == null) {
            values = new ArrayList();
         }

         values.add(entry);
      }

      // The list is written back even when it already belonged to the recipe, so that a freshly
      // created list also reaches it.
      editFragment.getRecipeEditor().customFieldValues = values;
      // Clearing a field keeps its entry with empty text and leaves hasCustomFields unchanged.
      if(text != null && !text.isEmpty()) {
         editFragment.getRecipeEditor().hasCustomFields = true;
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
