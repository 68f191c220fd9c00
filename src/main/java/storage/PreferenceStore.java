package storage;

import android.os.Bundle;

import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCustomCredentialOption;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.common.reflect.p_2;

import java.util.Collections;
import java.util.concurrent.Executor;

import app.recipe.web.RecipeParser;
import credentials.CredentialClient;

/**
 * What the Google sign-in needs to clear the stored credentials: the credential client and the
 * executor its callbacks run on.
 */
public final class PreferenceStore {
    public Object credentialClient;
    public Object executor;

    /**
     * Asks for a Google ID token; the answer (or the failure) goes to a
     * RecipeParser that reports to callback. retried: the stored credentials were just cleared.
     */
    public void signIn(p_2 callback, boolean retried) {
        CredentialClient client = (CredentialClient) credentialClient;
        GetCredentialRequest request = new GetCredentialRequest(Collections.singletonList(new GetCustomCredentialOption(
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", new Bundle(), new Bundle(), false)));
        // Google ID tokens come from Google Play services' credential provider.
        new CredentialProviderPlayServicesImpl(client.context).onGetCredential(client.context, request, null, (Executor) executor,
                new RecipeParser(2, this, callback, retried));
    }
}
