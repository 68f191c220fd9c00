package fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * androidx Fragment with the field and helper names its subclasses use: the arguments as
 * {@code mArguments}, the created view as {@code mView}, and enableOptionsMenu().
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
}
