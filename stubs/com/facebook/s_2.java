// Stands in for the Facebook SDK's settings under their shrunk name (no Facebook service here): context, app id, executor, logging set, consent flags.
package com.facebook;

import android.content.Context;
import android.os.AsyncTask;
import java.util.HashSet;
import java.util.concurrent.Executor;

public final class s_2 {
    /** The enabled logging behaviours: none. */
    public static final HashSet<Object> a_5 = new HashSet<>();
    /** The application name from the manifest; not set here. */
    public static String d;
    private s_2() {
    }

    public static Context a() {
        return FacebookSdk.getApplicationContext();
    }

    /** The Facebook application id: this app has none. */
    public static String b() {
        throw new FacebookException("A Facebook application id has not been set.");
    }

    public static Executor c() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** The Graph API domain. */
    public static String d() {
        return "facebook.com";
    }

    public static void l(boolean enabled) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled);
    }
}
