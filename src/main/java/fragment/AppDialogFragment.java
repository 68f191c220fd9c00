package fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * androidx DialogFragment with the field and helper names its subclasses use: the arguments as
 * {@code arguments} / {@code mArguments}, and retainInstance().
 */
public class AppDialogFragment extends DialogFragment {

    public Bundle arguments;
    public Bundle mArguments;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        arguments = args;
        mArguments = args;
    }

    @SuppressWarnings("deprecation")
    public final void retainInstance() {
        setRetainInstance(true);
    }
}
