package fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * androidx DialogFragment with the field and helper names its subclasses use: the arguments as
 * {@code arguments} / {@code mArguments}, retainInstance(), getHostActivity() (getActivity),
 * setArgs (setArguments) and showDialog (show).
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

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final void setArgs(Bundle args) {
        setArguments(args);
    }

    public final void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
