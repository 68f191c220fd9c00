// Stand-in for the Play licensing library's preference obfuscator (obfuscated name m4.e_2): licence values stored encrypted in a SharedPreferences file.
package m4;

import android.content.SharedPreferences;

public final class e_2 {
    private final SharedPreferences preferences;
    private final n5.a_2 obfuscator;
    private SharedPreferences.Editor editor;

    public e_2(SharedPreferences preferences, n5.a_2 obfuscator) {
        this.preferences = preferences;
        this.obfuscator = obfuscator;
    }

    /** The stored value of key, or defValue when it is missing or unreadable. */
    public String n(String key, String defValue) {
        String value = preferences.getString(key, null);
        String plain = value == null ? null : obfuscator.unobfuscate(value, key);
        return plain == null ? defValue : plain;
    }

    public void putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, obfuscator.obfuscate(value, key));
    }

    public void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
