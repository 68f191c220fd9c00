/*
 * Click handler for shopping-list rows built by ShoppingCursorAdapter kind 0. Both kinds first
 * store the clicked view's Long tag as the host's shoppingListId. Kind 0 then opens
 * ShoppingListCompoActivity with that id in the shoppingListId extra, and the other kind shows
 * dialog 2 on the host.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.lornerix.ShoppingListActivity;
import fr.lornerix.ShoppingListCompoActivity;

public final class ShoppingListClickListener implements View.OnClickListener {
    public final int kind;
    public final ShoppingCursorAdapter holder;

    public ShoppingListClickListener(ShoppingCursorAdapter holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((ShoppingListActivity) holder.host).shoppingListId = (Long) view.getTag();
                final Bundle extras = new Bundle();
                extras.putLong("shoppingListId", ((ShoppingListActivity) holder.host).shoppingListId);
                Intent intent = new Intent(((ShoppingListActivity) holder.host), ShoppingListCompoActivity.class);
                intent.putExtras(extras);
                ((ShoppingListActivity) holder.host).startActivity(intent);
                break;
            default:
                ((ShoppingListActivity) holder.host).shoppingListId = (Long) view.getTag();
                ((ShoppingListActivity) holder.host).showDialog(2);
                break;
        }
    }
}
