/*
 * Builds a single-choice dialog listing a create-shopping-list entry followed by each row of the
 * cursor from the database object. ShoppingListClickListener tracks the choice and performs the
 * add, reading the recipe title, ingredients and quantity kept in fields from g_2. Labels and
 * shoppingListIds stay parallel: index 0 is the create entry with id -1, and index k is the k-th
 * cursor row.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;

import app.ralranor.importer.AppUtils;
import app.display.CancelActionListener;
import fr.lornerix.R;

/**
 * Dialog to choose the shopping list to add the recipe to.
 */
public class ShoppingListPickerDialogFragment extends y0.p_2 {
    
    /**
     * database is the database object
     */
    public com.google.common.reflect.p_2 database;
    
    /**
     * selectedIndex is the selected index in the list
     */
	public int selectedIndex;

	/**
     * shoppingListIds is the array of shoppingListIds
     */
	public long[] shoppingListIds;
	
	/**
     * items to add
     */
	public String recipeTitle;
	public String recipeIngredients;
	public String recipeQuantity;
	
    @Override
    public final void H() {
	if (database != null)
		database.q();
	H = true;
    }

    @Override
   public final Dialog i0(Bundle savedInstanceState) {
   	 String dialogName = "Current fragment:" + getClass().getSimpleName();
   	 AppUtils.logDebug(j(), dialogName);

   	 Bundle myData = g_2;
   	 recipeTitle = myData.getString("recipeTitle");
   	 recipeIngredients = myData.getString("recipeIngredients");
   	 recipeQuantity = myData.getString("recipeQuantity");
   	 database = new com.google.common.reflect.p_2(j());
   	 
   	 // Fill with the list of shoppingLists available in the database
   	 Cursor cusrsor = database.L();
   	 // Both arrays get one extra slot for the create entry, so a cursor with two lists gives
   	 // arrays of length 3.
   	 CharSequence[] choiceLabels = new CharSequence[cusrsor.getCount() + 1];
   	 shoppingListIds = new long[cusrsor.getCount() + 1];
   	 selectedIndex = 0;
   	 choiceLabels[selectedIndex] = p().getString(R.string.create_shopping_list);
   	 shoppingListIds[0] = -1;
   	 while (cusrsor.moveToNext()) {
   		 // selectedIndex serves as the write position while filling and is reset to 0 afterwards,
   		 // so the create entry starts selected.
   		 selectedIndex++;
       	 choiceLabels[selectedIndex] = cusrsor.getString(cusrsor.getColumnIndex("name"));
       	 shoppingListIds[selectedIndex] = cusrsor.getLong(cusrsor.getColumnIndex("_id"));
   	 }
   	 cusrsor.close();
   	 selectedIndex = 0;
   	 
		Q4.b_2 builder = new Q4.b_2(j());
		builder.F(R.string.shoppinglists_select);
		builder.E(choiceLabels, selectedIndex, new ShoppingListClickListener(this, 0));
      
      builder.C(R.string.shoppinglists_add, new ShoppingListClickListener(this, 1));
      
      CancelActionListener cancelListener = new CancelActionListener(22);
      i.d_2 alertParams = (i.d_2) builder.c;
      alertParams.i = alertParams.a.getText(R.string.shopping_list_delete_all_cancel);
      alertParams.j = cancelListener;

       return builder.k();
   }
}
