/*
 * Cursor adapter that renders one of two row layouts chosen by the constructor. Kind 0 lists
 * shopping lists with name, item count, a delete button and a background that shows sync state.
 * Kind 1 lists one list's ingredients, coloured by whether each is picked. Each row reads its
 * columns from the cursor at the row position and stores the row's _id as the view tag, which the
 * click listeners read back.
 */
package app.cookbook.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import app.ralranor.importer.AppUtils;

import app.dispatch.ActionClickListener;

import app.cookbook.callbacks.BaseActivity;

import fr.lornerix.R;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.ui.MyTextView;

import prefs.PreferenceUtils;

public final class ShoppingCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    public final int kind;
    public final BaseActivity host;
    /**
     * Both constructors take two activities of the same type. getView takes resources, theme and
     * preferences from host, and the inflater and colours from activity.
     */
    public final BaseActivity activity;

    public ShoppingCursorAdapter(ShoppingListActivity host, ShoppingListActivity activity, Cursor cursor, String[] from, int[] to) {
        // The layout given to the superclass matches the one getView inflates for this kind.
        super(activity, R.layout.shopping_list_item, cursor, from, to);
        this.kind = 0;
        this.host = host;
        this.activity = activity;
    }

    public ShoppingCursorAdapter(ShoppingListCompoActivity host, ShoppingListCompoActivity activity, Cursor cursor, String[] from, int[] to) {
        super(activity, R.layout.shoppinglistcompo_item, cursor, from, to);
        this.kind = 1;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        switch (kind) {
            case 0: {
                final ShoppingListActivity hostActivity = (ShoppingListActivity) host;
                final ShoppingListActivity context = (ShoppingListActivity) activity;
                final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // A recycled view is reused as it is; only a null view is inflated, with no
                // parent.
                if (view == null) {
                    view = inflater.inflate(R.layout.shopping_list_item, null);
                }
                ImageView colorView = (ImageView) view.findViewById(R.id.ShoppingItemColor);
                int accentColor = AppUtils.getAccentColor(context);
                // Tints the colour marker's background drawable to the accent colour with SRC_IN.
                colorView.getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

                // The cursor is moved to the row before any column is read. Columns are looked up
                // by name, so the query must supply name, _id and nbitems.
                getCursor().moveToPosition(position);
                String shoppingListName = getCursor().getString(getCursor().getColumnIndex("name"));
                Long rowId = getCursor().getLong(getCursor().getColumnIndex("_id"));
                int nbItems = getCursor().getInt(getCursor().getColumnIndex("nbitems"));
                ((MyTextView) view.findViewById(R.id.RecipeTitle)).setText(shoppingListName);
                // The row id is boxed as a Long because ShoppingListClickListener casts the tag to
                // Long.
                view.setTag(rowId);
                view.setOnClickListener(new ShoppingListClickListener(this, 0));
                ((MyTextView) view.findViewById(R.id.ShoppingListItemsCount)).setText(
                        hostActivity.getResources().getQuantityString(R.plurals.shoppinglist_items,
                                nbItems, nbItems));

                ImageView v = (ImageView) (view.findViewById(R.id.ShoppingListDelete));
                v.setTag(rowId);
                // The delete icon carries the same id and uses kind 1, which stores the id and
                // shows dialog 2.
                v.setOnClickListener(new ShoppingListClickListener(this, 1));

                final Cursor c = getCursor();
                final SharedPreferences shareprefs = hostActivity.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(hostActivity), Context.MODE_PRIVATE);
                // Backgrounds show sync state only when a sync user name is stored. A positive
                // serverId with revision 0 or less is synced, and one with a higher revision is
                // edited (e.g. serverId 12, revision 3). A serverId of -1 is deleted, while 0 or
                // any other negative is not synced. With no user name, a reused row keeps its
                // previous background.
                if (shareprefs.getString("sync_username", null) != null) {
                    long serverId = c.getLong(c.getColumnIndex("serverId"));
                    if (serverId > 0) {
                        long revision = c.getLong(c.getColumnIndex("revision"));
                        if (revision <= 0) {
                            view.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.shopping_gradient_synced));
                        } else {
                            view.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.shopping_gradient_edited));
                        }
                    } else if (serverId == -1) {
                        view.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.shopping_gradient_deleted));
                    } else {
                        view.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.shopping_gradient_notsynced));
                    }
                }

                break;
            }
            default: {
                final ShoppingListCompoActivity hostActivity = (ShoppingListCompoActivity) host;
                final ShoppingListCompoActivity context = (ShoppingListCompoActivity) activity;
                final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    view = inflater.inflate(R.layout.shoppinglistcompo_item, null);
                }

                getCursor().moveToPosition(position);
                // Reads the label, id and state columns; state 0 means not picked and any other
                // value means picked.
                String ingredientLabel = getCursor().getString(getCursor().getColumnIndex("ingredientlabel"));
                long rowId = getCursor().getLong(getCursor().getColumnIndex("_id"));
                int isPicked = getCursor().getInt(getCursor().getColumnIndex("state"));
                MyTextView ingredientTitle = ((MyTextView) view.findViewById(R.id.ShoppingListCompoItemTextView));
                ingredientTitle.setText(ingredientLabel);
                view.setTag(rowId);
                view.setOnClickListener(new ActionClickListener(6, this));
                ImageView checkView = (ImageView) view.findViewById(R.id.ShoppingListCompoItemCheck);
                // One TypedValue is reused for every attribute, so tv.data is read right after
                // each resolve.
                TypedValue tv = new TypedValue();
                // Unpicked rows get a check tinted with the inverted text colour, a transparent
                // background and the normal text colour. Picked rows get a highlight-coloured
                // check on an inverted-text background with the ingredient text colour.
                if (isPicked == 0) {
                    hostActivity.getTheme().resolveAttribute(R.attr.col_text_inverted, tv, true);
                    checkView.setColorFilter(tv.data, PorterDuff.Mode.SRC_IN);
                    view.setBackgroundColor(Color.TRANSPARENT);
                    hostActivity.getTheme().resolveAttribute(R.attr.col_text, tv, true);
                    ingredientTitle.setTextColor(tv.data);
                } else {
                    checkView.setColorFilter(AppUtils.getHighlightColor(hostActivity), PorterDuff.Mode.SRC_IN);
                    hostActivity.getTheme().resolveAttribute(R.attr.col_text_inverted, tv, true);
                    view.setBackgroundColor(tv.data);
                    ingredientTitle.setTextColor(context.getColor(R.color.ingredient_text));
                }

                break;
            }
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Long shoppingList = (Long) ((MyTextView) view.findViewById(R.id.RecipeTitle)).getTag();
                break;
            default:
                // Reads the tag of the row's text view, not of the row itself, and stores it as
                // the host's lastUpdate. The tag must be a Long or null.
                final Long lastUpdate = (Long) ((MyTextView) view.findViewById(R.id.ShoppingListCompoItemTextView)).getTag();
                ((ShoppingListCompoActivity) host).lastUpdate = lastUpdate;
                break;
        }
    }
}
