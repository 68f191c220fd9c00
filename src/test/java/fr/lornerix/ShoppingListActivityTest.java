package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.reflect.p_2;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.recipe.ui.ShoppingListPickerDialogFragment;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.ShoppingListEdit;

/** Shopping lists, opened from the drawer: lists, items, editor, reset, share, delete, recipe ingredients. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {
    private Context app;
    private p_2 db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Offline, the start goes straight to the recipe list (no sign-in offer).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        db = new p_2(app);
    }

    @After
    public void tearDown() {
        db.q();
    }

    private ShoppingListActivity openListsFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(2131297196));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
    }

    private ShoppingListCompoActivity openItems(long listId) {
        Intent intent = new Intent(app, ShoppingListCompoActivity.class).putExtra("shoppingListId", listId);
        return Robolectric.buildActivity(ShoppingListCompoActivity.class, intent).setup().get();
    }

    /** The list "Weekend" with eggs and milk, both unticked. */
    private long weekendWithEggsAndMilk() {
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        db.o(listId, "milk", -1L, 1, 0, false, false);
        return listId;
    }

    private static TextView row(android.view.ViewGroup layout, int i) {
        return layout.getChildAt(i).findViewWithTag("ingredient_edittext");
    }

    private String items(long listId) {
        StringBuilder text = new StringBuilder();
        Cursor cursor = db.S(listId);
        while (cursor.moveToNext()) {
            text.append(cursor.getString(cursor.getColumnIndexOrThrow("ingredientlabel")))
                    .append('=').append(cursor.getInt(cursor.getColumnIndexOrThrow("state"))).append(';');
        }
        cursor.close();
        return text.toString();
    }

    @Test
    public void newListIsWrittenInTheEditorAndShownInTheLists() {
        ShoppingListActivity lists = openListsFromDrawer();
        lists.findViewById(R.id.action_button).performClick();
        Intent toEditor = shadowOf(lists).getNextStartedActivity();
        ShoppingListEdit editor = Robolectric.buildActivity(ShoppingListEdit.class, toEditor).setup().get();
        editor.nameEdit.setText("Weekend");
        row(editor.ingredientsLayout, 0).setText("eggs");
        editor.findViewById(R.id.addingredientButton).performClick();
        row(editor.ingredientsLayout, 1).setText("milk");
        editor.findViewById(R.id.shoppinglist_edit_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        lists = openListsFromDrawer();
        ListView listView = lists.listView;
        assertEquals(1, listView.getAdapter().getCount());
        android.view.View listRow = listView.getAdapter().getView(0, null, listView);
        assertEquals("Weekend", ((TextView) listRow.findViewById(R.id.RecipeTitle)).getText().toString());
        listRow.performClick();
        Intent toItems = shadowOf(lists).getNextStartedActivity();
        ShoppingListCompoActivity items = Robolectric.buildActivity(ShoppingListCompoActivity.class, toItems).setup().get();
        assertEquals("eggs=0;milk=0;", items(items.listId));
        assertEquals(2, items.listView.getAdapter().getCount());
    }

    @Test
    public void itemsAreTickedResetSharedAndEdited() {
        long listId = weekendWithEggsAndMilk();
        ShoppingListCompoActivity items = openItems(listId);
        ListView listView = items.listView;

        listView.getAdapter().getView(0, null, listView).performClick();
        assertEquals("eggs=1;milk=0;", items(listId));

        Toolbar toolbar = items.findViewById(R.id.toolbar_component);
        toolbar.getMenu().performIdentifierAction(2131296892, 0);
        assertEquals("eggs=0;milk=0;", items(listId));

        toolbar.getMenu().performIdentifierAction(2131296893, 0);
        Intent chooser = shadowOf(items).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("eggs\nmilk\n", share.getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("eggs\nmilk\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        toolbar.getMenu().performIdentifierAction(2131296888, 0);
        Intent toEditor = shadowOf(items).getNextStartedActivityForResult().intent;
        ShoppingListEdit editor = Robolectric.buildActivity(ShoppingListEdit.class, toEditor).setup().get();
        assertEquals("Weekend", editor.nameEdit.getText().toString());
        assertEquals("eggs", row(editor.ingredientsLayout, 0).getText().toString());
        assertEquals("milk", row(editor.ingredientsLayout, 1).getText().toString());
        row(editor.ingredientsLayout, 1).setText("butter");
        ((Toolbar) editor.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(2131297153, 0);
        assertEquals("eggs=0;butter=0;", items(listId));
    }

    @Test
    public void deletingAListAsksFirst() {
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        ShoppingListActivity lists = openListsFromDrawer();
        ListView listView = lists.listView;
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.ShoppingListDelete).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Yes" sits on the negative button.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Cursor cursor = db.L();
        assertEquals(0, cursor.getCount());
        cursor.close();
        assertEquals("", items(listId));
    }

    @Test
    public void recipeIngredientsGoIntoTheChosenList() {
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        // The arguments RecipeView's "add to shopping list" gives the picker.
        ShoppingListPickerDialogFragment picker = new ShoppingListPickerDialogFragment();
        Bundle args = new Bundle();
        args.putLong("recipeId", 7L);
        args.putString("recipeTitle", "Pancakes");
        args.putString("recipeQuantity", "2.5");
        args.putString("recipeIngredients", "<ul><li>200 g <b>flour</b></li><li>2 eggs</li></ul>");
        picker.setArguments(args);
        picker.show(host.getSupportFragmentManager(), "shoppingDialog ");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // Row 0 creates a list; row 1 is "Weekend".
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent toItems = shadowOf(host).getNextStartedActivity();
        assertEquals(listId, toItems.getLongExtra("shoppingListId", -1));
        ShoppingListCompoActivity items = Robolectric.buildActivity(ShoppingListCompoActivity.class, toItems).setup().get();
        assertEquals("eggs=0;200 g flour=0;2 eggs=0;", items(listId));
        assertEquals(3, items.listView.getAdapter().getCount());
        Cursor cursor = db.S(listId);
        cursor.moveToLast();
        // The recipe's servings, rounded.
        assertEquals(3, cursor.getInt(cursor.getColumnIndexOrThrow("recipeyield")));
        cursor.close();
    }

    @Test
    public void failedExportOffersTheErrorReport() {
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        ShoppingListCompoActivity items = openItems(listId);
        // The reply the HTML exporter sends on an I/O error.
        Message reply = items.exportHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("error", "IOException");
        data.putString("stacktrace", "java.io.IOException: disk full");
        reply.setData(data);
        items.exportHandler.handleMessage(reply);
        ShadowLooper.idleMainLooper();
        DialogFragment report = (DialogFragment) items.getSupportFragmentManager().findFragmentByTag("errorDialog");
        assertNotNull(report);
        ((AlertDialog) report.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(items).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("java.io.IOException: disk full"));
        assertTrue(body, body.contains(ShoppingListCompoActivity.class.getName()));
    }

    @Test
    public void editorKeepsTheListAndItsItemsAcrossARestart() {
        long listId = weekendWithEggsAndMilk();
        ShoppingListCompoActivity items = openItems(listId);
        ((Toolbar) items.findViewById(R.id.toolbar_component)).getMenu().performIdentifierAction(2131296888, 0);
        Intent toEditor = shadowOf(items).getNextStartedActivityForResult().intent;
        ActivityController<ShoppingListEdit> controller = Robolectric.buildActivity(ShoppingListEdit.class, toEditor).setup();
        controller.recreate();
        ShoppingListEdit editor = controller.get();
        assertEquals("Weekend", editor.nameEdit.getText().toString());
        ((Toolbar) editor.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(2131297153, 0);
        Cursor lists = db.L();
        assertEquals(1, lists.getCount());
        lists.close();
        assertEquals("eggs=0;milk=0;", items(listId));
    }

    @Test
    public void editorRemovesAnItemAndDeletesTheListAfterAsking() {
        long listId = weekendWithEggsAndMilk();
        ShoppingListCompoActivity items = openItems(listId);
        Toolbar toolbar = items.findViewById(R.id.toolbar_component);
        toolbar.getMenu().performIdentifierAction(2131296888, 0);
        Intent toEditor = shadowOf(items).getNextStartedActivityForResult().intent;
        ShoppingListEdit editor = Robolectric.buildActivity(ShoppingListEdit.class, toEditor).setup().get();
        editor.ingredientsLayout.getChildAt(0).findViewById(R.id.section_trash).performClick();
        ((Toolbar) editor.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(2131297153, 0);
        assertEquals("milk=0;", items(listId));
        shadowOf(items).receiveResult(toEditor, Activity.RESULT_OK, null);
        assertEquals(1, items.adapter.getCount());

        editor = Robolectric.buildActivity(ShoppingListEdit.class, toEditor).setup().get();
        ((Toolbar) editor.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(2131296581, 0);
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("deleteDialog");
        // "Yes" sits on the negative button.
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
        Cursor lists = db.L();
        assertEquals(0, lists.getCount());
        lists.close();
        assertEquals("", items(listId));
    }

    @Test
    public void openedListGetsALauncherShortcutThatReopensIt() {
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        ShoppingListActivity lists = openListsFromDrawer();
        lists.listView.getAdapter().getView(0, null, lists.listView).performClick();
        Robolectric.buildActivity(ShoppingListCompoActivity.class, shadowOf(lists).getNextStartedActivity()).setup();

        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("shoppinglist", shortcuts.get(0).getId());
        assertEquals("Weekend", shortcuts.get(0).getShortLabel().toString());
        ShoppingListCompoActivity items = Robolectric.buildActivity(ShoppingListCompoActivity.class, shortcuts.get(0).getIntent()).setup().get();
        assertEquals(listId, items.listId);
        assertEquals(1, items.adapter.getCount());
        // A one-letter name gets no shortcut.
        openItems(db.x("A", "", 0L, 0L, 0L, 0L));
        assertEquals(1, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        // The one shortcut follows the list opened last.
        openItems(db.x("Market", "", 0L, 0L, 0L, 0L));
        assertEquals("Market", app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getShortLabel().toString());

        // The shortcut of a list deleted since goes back to the lists.
        db.E(listId);
        items = Robolectric.buildActivity(ShoppingListCompoActivity.class, shortcuts.get(0).getIntent()).setup().get();
        assertTrue(items.isFinishing());
        assertEquals(ShoppingListActivity.class.getName(), shadowOf(items).getNextStartedActivity().getComponent().getClassName());
    }
}
