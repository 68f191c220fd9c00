/*
 * Handles the shopping list picker. Mode 0 stores the tapped row as the fragment's selectedIndex;
 * any other mode adds the recipe's ingredients to the chosen list and opens
 * ShoppingListCompoActivity on it. Row 0 creates a new list named after the recipe title through
 * the database object's x call, and its return value is used as the list id; other rows map to
 * shoppingListIds.
 */
package app.recipe.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import fr.lornerix.ShoppingListCompoActivity;

import app.ralranor.importer.AppUtils;

/**
 * Shopping List choice Dialog click listener.
 */
public final class ShoppingListClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ShoppingListPickerDialogFragment fragment;

    public ShoppingListClickListener(ShoppingListPickerDialogFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ShoppingListPickerDialogFragment shoppingListPickerDialogFragment;
        int i2;
        long insertShoppingList;
        long[] jArr;
        Bundle bundle;
        Intent intent;
        String fromHtml;
        int parseDoubleOr;
        switch (mode) {
            case 0:
                fragment.selectedIndex = i;
                return;
            default:
                shoppingListPickerDialogFragment = fragment;
                i2 = shoppingListPickerDialogFragment.selectedIndex;
                if (i2 == 0) {
                    insertShoppingList = shoppingListPickerDialogFragment.database.x(shoppingListPickerDialogFragment.recipeTitle, "", 0L, 0L, -1L, 0L);
                } else {
                    jArr = shoppingListPickerDialogFragment.shoppingListIds;
                    insertShoppingList = jArr[i2];
                }
                // Every ingredient gets the recipe quantity rounded to a whole number: "2.5"
                // becomes 3 because Math.round rounds halves up, and unreadable text becomes 1.
                parseDoubleOr = (int) Math.round(AppUtils.parseDoubleOr(shoppingListPickerDialogFragment.recipeQuantity, 1.0));
                String[] splitIngredients = AppUtils.splitIngredients(shoppingListPickerDialogFragment.recipeIngredients);
                if (splitIngredients != null) {
                    int i3 = 0;
                    while (i3 < splitIngredients.length) {
                        // Blank lines are skipped. Each remaining line is trimmed and its HTML
                        // turned into plain text before it is stored, using the flag-taking
                        // fromHtml from API 24 on.
                        if (splitIngredients[i3].trim().length() > 0) {
                            String trim = splitIngredients[i3].trim();
                            if (Build.VERSION.SDK_INT >= 24)
                                fromHtml = Html.fromHtml(trim, 0).toString();
                            else
                                fromHtml = Html.fromHtml(trim).toString();
                            shoppingListPickerDialogFragment.database.o(insertShoppingList, fromHtml, 0L, parseDoubleOr, 0, true, true);
                        }
                        i3++;
                    }
                }
                bundle = new Bundle();
                // The opened activity receives the target list id under shoppingListId.
                bundle.putLong("shoppingListId", insertShoppingList);
                intent = new Intent(shoppingListPickerDialogFragment.j(), ShoppingListCompoActivity.class);
                intent.putExtras(bundle);
                shoppingListPickerDialogFragment.f0(intent);
        }
    }
}
