package fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * androidx Fragment with the field and helper names its subclasses use: the arguments as
 * {@code mArguments}, the created view as {@code mView}, enableOptionsMenu(), getHostActivity()
 * (getActivity) and getStringById (getString).
 */
public class BaseFragment extends Fragment {

    public Bundle mArguments;
    public View mView;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mArguments = args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    @SuppressWarnings("deprecation")
    public final void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final String getStringById(int resId) {
        return getString(resId);
    }
}
