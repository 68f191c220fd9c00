package session;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;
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
            requestConfig = DbxRequestConfig.newBuilder("CookBook").withHttpRequestor(new Requestor()).build();
        }
        return requestConfig;
    }

    /**
     * Dropbox's hosts; while app.dropbox.url is set, that server's host name is every host, the web
     * host of the sign-in page included (which the browser opens as https://host/1/connect).
     */
    public static DbxHost getHost() {
        String server = System.getProperty("app.dropbox.url");
        if (server == null || server.isEmpty()) {
            return DbxHost.DEFAULT;
        }
        String host = java.net.URI.create(server).getHost();
        return new DbxHost(host, host, host, host);
    }

    public static synchronized void setCredential(DbxCredential newCredential) {
        credential = newCredential;
        client = null;
    }

    public static synchronized DbxClientV2 getClient() {
        if (client == null && credential != null) {
            client = new DbxClientV2(getRequestConfig(), credential);
        }
        return client;
    }

    /**
     * The SDK's own HTTP requestor; while the app.dropbox.url property is set (a base url, e.g. a
     * local replacement of the Dropbox API), each call goes to that server in place of Dropbox's
     * hosts, with the same path and query.
     */
    private static final class Requestor extends StandardHttpRequestor {
        Requestor() {
            super(StandardHttpRequestor.Config.DEFAULT_INSTANCE);
        }

        @Override
        protected java.net.HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming)
                throws java.io.IOException {
            String server = System.getProperty("app.dropbox.url");
            if (server != null && !server.isEmpty()) {
                java.net.URI uri = java.net.URI.create(url);
                url = server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            }
            return super.prepRequest(url, headers, streaming);
        }
    }
}
