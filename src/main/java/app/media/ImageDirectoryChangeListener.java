package app.media;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.cookbook.ui.DialogClickListener;
import app.cookbook.ui.SettingsDialogClickListener;
import app.cookbook.ui.SettingsFragment;
import app.dispatch2.MessageDispatcher;
import app.dropbox.UploadResultListener;
import app.recipe.ui.DropboxImportFragment;
import fr.lornerix.R;
import fr.lornerix.RecipeWebView;
import fr.lornerix.fragments.LoginFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Deferred action or result callback of several screens: kind picks the role, owner is the screen
 * (or dispatcher) it acts for, arg its data.
 * Kind 13: opens the imported recipe (arg, an Intent) from the recipe browser once it is resumed.
 * Kind 20: Facebook login result of the login screen (arg, its view): the account name is loaded.
 * Kind 11: change of the settings' image folder (arg, the folder when the screen was built): the
 * files move to the new one once the user confirms.
 * Kind 19: Dropbox download of the Dropbox screen (arg, its send intent): the file is sent.
 */
public final class ImageDirectoryChangeListener implements Runnable, FacebookCallback<LoginResult>,
        Preference.OnPreferenceChangeListener, UploadResultListener {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    public ImageDirectoryChangeListener(int kind, Object owner, Object arg, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 13) {
            RecipeWebView webView = (RecipeWebView) ((MessageDispatcher) owner).owner;
            webView.startActivity((Intent) arg);
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        ((LoginFragment) owner).loadProfileName((View) arg, result.getAccessToken().getUserId());
    }

    @Override
    public void onCancel() {
        Log.d("Ralranor", "Facebook login cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        Log.d("Ralranor", "Facebook login error " + error.getMessage());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment fragment = (SettingsFragment) owner;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setMessage(fragment.getString(R.string.moveImgConfirm, newValue));
        builder.setCancelable(false);
        builder.setPositiveButton(fragment.getString(R.string.yes), new SettingsDialogClickListener(fragment, newValue, arg, 0));
        builder.setNegativeButton(fragment.getString(R.string.no), new DialogClickListener(2));
        builder.create().show();
        return true;
    }

    @Override
    public void onFileReady(File localFile) {
        DropboxImportFragment fragment = (DropboxImportFragment) owner;
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        Intent emailIntent = (Intent) arg;
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(FileProvider.getUriForFile(fragment.requireContext(), "fr.lornerix.fileprovider", localFile));
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(emailIntent, fragment.getString(R.string.select_ddl_text)));
    }

    @Override
    public void onError(String message, Exception e) {
        DropboxImportFragment fragment = (DropboxImportFragment) owner;
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.onDownloadFailed(message, e);
    }
}
