package app.recipe.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.cookbook.fields.CustomField;
import app.cookbook.fields.CustomFieldValue;
import app.cookbook.ui.RecipeData;

import fr.lornerix.ui.MyEditText;

public class SectionFragment extends RecipeEditBaseFragment {
   public int section;

   @Override
   public final void D(Context context) {
      super.D(context);
      // When j() returns null, no observer is registered.
      if(this.j() == null) {
         return;
      }

      LifecycleObserverAdapter observer = new LifecycleObserverAdapter(this);
      this.j().getLifecycle().addObserver(observer);
   }

   @Override
   public final void E(Bundle savedInstanceState) {
      super.E(savedInstanceState);
      if(this.g_2 != null) {
         // The section comes from the "section" argument. It stays 0 when there are no arguments
         // or the key is absent.
         this.section = this.g_2.getInt("section");
      }
   }

   @Override
   public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(2131492973, container, false);
   }

   @Override
   public final void R(View view, Bundle savedInstanceState) {
      // A page made after the editor's onCreate (tablet pager) shows its fields now; otherwise
      // the observer does it when the editor has loaded the recipe.
      if(this.j().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
         this.showFields();
      }
   }

   /**
    * One edit field per active custom field of this section, holding the recipe's value. What is
    * typed goes into the recipe through ItemTextWatcher and is saved with it.
    */
   public final void showFields() {
      ViewGroup layout = (ViewGroup) this.getView();
      RecipeData recipe = this.getRecipeEditor();
      if(layout == null || recipe == null || layout.getChildCount() > 0) {
         return;
      }
      // j0 gives null when no field is active
      java.util.ArrayList fields = this.dbHelper.j0(true);
      if(fields == null) {
         return;
      }

      for(Object item : fields) {
         CustomField field = (CustomField) item;
         if(field.section != this.section) {
            continue;
         }
         MyEditText edit = new MyEditText(this.j(), null);
         edit.setHint(field.name);
         if(recipe.customFieldValues != null) {
            for(CustomFieldValue value : recipe.customFieldValues) {
               if(value.fieldId == field.id) {
                  edit.setText(value.value);
               }
            }
         }
         edit.addTextChangedListener(new ItemTextWatcher(this, field));
         layout.addView(edit);
      }
   }
}
