package credentials;

import android.content.Context;

/** The credential manager client of the Google sign-in: the context its providers are looked up in. */
public final class CredentialClient {
    public final Context context;

    public CredentialClient(Context context) {
        this.context = context;
    }
}
