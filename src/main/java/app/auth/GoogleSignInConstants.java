/*
 * Holds one static ImageDirectoryChangeListener descriptor, created once at class load from a name
 * string, a BaseActivity callback object and ServiceKey options.
 */
package app.auth;

import app.base.BaseActivity;

import app.service.ServiceKey;

import app.media.ImageDirectoryChangeListener;

public abstract class GoogleSignInConstants {
    public static final ImageDirectoryChangeListener API;


    static {
        ServiceKey options = new ServiceKey(5, (byte) 0);
        BaseActivity callbacks = new BaseActivity(2);
        API = new ImageDirectoryChangeListener("Auth.GOOGLE_SIGN_IN_API", callbacks, options);
    }
}
