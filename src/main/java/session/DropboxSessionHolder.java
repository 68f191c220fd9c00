package session;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;

/**
 * The linked Dropbox account: the request config, the credential the app stored or received, and
 * the Dropbox client made from them (null until a credential is set).
 */
public final class DropboxSessionHolder {

    private static DbxRequestConfig requestConfig;
    private static DbxCredential credential;
    private static DbxClientV2 client;

    private DropboxSessionHolder() {
    }

    public static synchronized DbxRequestConfig getRequestConfig() {
        if (requestConfig == null) {
            requestConfig = DbxRequestConfig.newBuilder("CookBook").build();
        }
        return requestConfig;
    }

    public static synchronized void setCredential(DbxCredential newCredential) {
        credential = newCredential;
        client = null;
    }

    public static synchronized DbxClientV2 getClient() {
        if (client == null && credential != null) {
            // The app.dropbox.url property (an https url) sends every Dropbox API call to that
            // server in place of Dropbox's hosts; the credential's access token is used as it is.
            String server = System.getProperty("app.dropbox.url");
            if (server == null || server.isEmpty()) {
                client = new DbxClientV2(getRequestConfig(), credential);
            } else {
                String host = android.net.Uri.parse(server).getEncodedAuthority();
                client = new DbxClientV2(getRequestConfig(), credential.getAccessToken(), new DbxHost(host, host, host, host));
            }
        }
        return client;
    }
}
