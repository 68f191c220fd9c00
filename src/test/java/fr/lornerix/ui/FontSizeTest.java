package fr.lornerix.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "font_size" setting (a percentage) scales the text of the app's text views and edit fields. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {

    private static Context context(String fontSize) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("font_size", fontSize).commit();
        return new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light);
    }


    @Test
    public void textViewsAndEditFieldsFollowTheSetting() {
        MyTextView plain = new MyTextView(context("0"), null);
        float base = plain.getTextSize();
        assertEquals(base * 1.25f, new MyTextView(context("25"), null).getTextSize(), 0.01f);
        assertEquals(base * 0.9f, new MyTextView(context("-10"), null).getTextSize(), 0.01f);

        MyEditText edit = new MyEditText(context("50"), null);
        float editBase = new MyEditText(context("0"), null).getTextSize();
        assertEquals(editBase * 1.5f, edit.getTextSize(), 0.01f);
    }
}
