// Stands in for the Facebook login manager: nobody is signed in to Facebook here; a login attempt ends cancelled.
package com.facebook.login;

import com.facebook.FacebookCallback;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Starts a login: without the Facebook app or site it ends at once as cancelled. */
    public void logIn(FacebookCallback<LoginResult> callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void logOut() {
    }
}
