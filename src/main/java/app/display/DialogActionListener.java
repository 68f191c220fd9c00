package app.display;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.fragment.app.Fragment;

import app.recipe.ui.UriCallback;

import fr.lornerix.ShoppingListActivity;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.activity.ShoppingListEdit;

/**
 * Runs the confirm action of a dialog; kind says which dialog, target is the dialog fragment
 * (or, for kind 5, the ShoppingListActivity that shows it).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (kind == 5) {
            // Delete the shopping list whose delete icon was tapped.
            ShoppingListActivity activity = (ShoppingListActivity) target;
            activity.database.E(activity.shoppingListId);
            activity.reloadCursor();
            return;
        }
        Fragment fragment = (Fragment) target;
        Activity activity = fragment.requireActivity();
        Bundle args = fragment.getArguments();
        switch (kind) {
            case 4:
                // Not licensed: the app does not go on.
                activity.finish();
                return;
            case 7:
                // Let the user pick the backup folder; the activity receives the chosen tree.
                ((UriCallback) activity).onUriSelected(null);
                return;
            case 8:
                // Delete the recipe shown in RecipeView, then leave it.
                RecipeView recipeView = (RecipeView) activity;
                recipeView.database.D(new long[]{args.getLong("_id")});
                recipeView.setResult(Activity.RESULT_OK);
                recipeView.finish();
                return;
            case 9:
                // Delete the shopping list being edited; a list never saved has no _id.
                ShoppingListEdit listEdit = (ShoppingListEdit) activity;
                if (args != null && args.containsKey("_id")) {
                    listEdit.database.E(args.getLong("_id"));
                }
                listEdit.finish();
                return;
            case 10:
                com.facebook.login.LoginManager.getInstance().logOut();
                return;
            case 12:
                // Restart the app so that a changed consent setting takes effect from the start.
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                activity.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
                Process.killProcess(Process.myPid());
                return;
            default:
        }
    }
}
