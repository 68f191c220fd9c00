package storage;

/**
 * What the Google sign-in needs to clear the stored credentials: the credential client and the
 * executor its callbacks run on.
 */
public final class PreferenceStore {
    public Object credentialClient;
    public Object executor;
}
