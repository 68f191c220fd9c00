package j5;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** Material's password-toggle end icon of a TextInputLayout: the edited field and its layout. */
public class u_2 {
    public EditText f;
    public TextInputLayout a;

    /** Refreshes the end icon after the masking changed. */
    public void q() {
        if (a != null) {
            a.refreshEndIconDrawableState();
        }
    }
}
