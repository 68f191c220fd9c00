package app.cookbook.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import app.recipe.ui.MessageDialog;

import fr.lornerix.R;

import java.io.IOException;

/**
 * Runs on the main thread when moving the image directory failed: the directory stored before the
 * move is put back, the preference shows it again and an error message is shown.
 */
public final class MoveErrorTask implements Runnable {
    public final SettingsDialogClickListener owner;
    public final IOException error;
    public final SharedPreferences preferences;
    public final String previousDirectory;
    public final Preference preference;
    public final int kind;

    public MoveErrorTask(SettingsDialogClickListener owner, IOException error, SharedPreferences preferences,
            String previousDirectory, Preference preference, int kind) {
        this.owner = owner;
        this.error = error;
        this.preferences = preferences;
        this.previousDirectory = previousDirectory;
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsFragment fragment = (SettingsFragment) owner.host;
        // SettingsDialogClickListener committed the new path before the move started.
        preferences.edit().putString("mycookbook_img_directory", previousDirectory).commit();
        preference.setSummary(previousDirectory);
        preference.setEnabled(true);
        app.ralranor.importer.AppUtils.logError(fragment.getActivity(), "Can't move image directory", error);
        if (fragment.getActivity() != null) {
            MessageDialog errorDialog = new MessageDialog();
            Bundle args = new Bundle();
            args.putString("message", fragment.getString(R.string.message_data_import_failuremess));
            errorDialog.setArguments(args);
            errorDialog.show(fragment.getActivity().getSupportFragmentManager(), "errorDialog");
        }
    }
}
