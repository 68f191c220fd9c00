package ui;

import android.graphics.Typeface;

/**
 * Material's font-loaded callback under an invented name (CancelableFontCallback.ApplyFont): gets
 * the typeface once it has loaded.
 */
public interface BaseActivity {
    void onFontRetrieved(Typeface typeface);
}
