package com.google.android.material.datepicker;

import androidx.fragment.app.DialogFragment;

/** Material's date picker dialog as the app's click handler sees it. */
public class k_2 extends DialogFragment {

    /** The cancel button: closes the picker. */
    public void l0() {
        dismiss();
    }
}
