// Stands in for the Google ID token credential of Google sign-in (no sign-in service here): reads the token fields of a credential's data.
package signin;

import android.os.Bundle;

public final class IdTokenCredential {
    public final String idToken;
    public final String serverAuthCode;

    private IdTokenCredential(String idToken, String serverAuthCode) {
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public static IdTokenCredential fromBundle(Bundle data) {
        String idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
        if (idToken == null) {
            throw new IllegalArgumentException("No ID token in the credential data");
        }
        return new IdTokenCredential(idToken, data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_AUTH_CODE"));
    }
}
