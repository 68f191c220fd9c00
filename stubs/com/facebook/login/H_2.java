// Stands in for Facebook SDK H_2 (no service here); only the members the app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

/** Starts the login activity: the activity it starts from (e) and the start call. */
public interface H_2 {
    Activity e();

    void startActivityForResult(Intent intent, int requestCode);
}
