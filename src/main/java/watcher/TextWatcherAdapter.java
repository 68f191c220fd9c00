package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import fr.lornerix.R;

/**
 * Text watchers chosen by kind. Kind 2: the custom entry of the multi-choice dialog; typing a
 * name ticks the dialog's "save it" box, clearing it unticks the box.
 */
public final class TextWatcherAdapter implements TextWatcher {

    public final int kind;
    public final Object target;

    public TextWatcherAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 2:
                CheckBox saveBox = ((View) target).findViewById(R.id.new_coouse_save_cbox);
                if (saveBox != null) {
                    saveBox.setChecked(s.toString().trim().length() > 0);
                }
                return;
            default:
                return;
        }
    }
}
