package app.preference;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The edit-text dialog of a text preference: showSoftInput opens the keyboard on its field.
 */
public final class TextPreferenceDialog {
    public final EditText editText;

    public TextPreferenceDialog(EditText editText) {
        this.editText = editText;
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }
}
