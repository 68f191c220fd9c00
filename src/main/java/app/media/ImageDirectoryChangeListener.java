package app.media;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.dispatch2.MessageDispatcher;
import fr.lornerix.RecipeWebView;
import fr.lornerix.fragments.LoginFragment;

/**
 * Deferred action or result callback of several screens: kind picks the role, owner is the screen
 * (or dispatcher) it acts for, arg its data.
 * Kind 13: opens the imported recipe (arg, an Intent) from the recipe browser once it is resumed.
 * Kind 20: Facebook login result of the login screen (arg, its view): the account name is loaded.
 */
public final class ImageDirectoryChangeListener implements Runnable, FacebookCallback<LoginResult> {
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
}
