package app.preference;

import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A preference fragment's parts its binding step uses: the preference manager with the screen,
 * and the list the screen is shown in.
 */
public class BasePreferenceFragment {
    public final Manager preferenceManager = new Manager();
    public RecyclerView listView;

    public static final class Manager {
        public PreferenceGroup preferenceScreen;
    }
}
