package settings;

import android.content.Context;

import prefs.PreferenceUtils;

/** The shopping-list screen's display settings, kept in the default preferences. */
public final class ShoppingListSettings {

    private ShoppingListSettings() {
    }

    /** Whether checked items are shown in the lists. */
    public static void setShowChecked(Context context, boolean showChecked) {
        PreferenceUtils.getDefaultPreferences(context).edit().putBoolean("shoppinglist_show_checked", showChecked).apply();
    }
}
