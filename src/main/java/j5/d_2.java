package j5;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** Material's clear-text end icon of a TextInputLayout: the edited field and its layout. */
public class d_2 {
    public EditText i;
    public TextInputLayout a;

    /** Refreshes the end icon after the text changed. */
    public void q() {
        if (a != null) {
            a.refreshEndIconDrawableState();
        }
    }
}
