// Stands in for Google sign-in GoogleSignInOptions (no service here); only the members the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
}
