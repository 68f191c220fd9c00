// Stands in for the Dropbox API v2 hosts: a local HTTP server with the file endpoints the app calls (upload, upload sessions, list_folder, download, delete_v2, token revoke) and the sign-in (the web host's 1/connect page over TLS, reached as a browser's proxy, already signed in, and oauth2/token), files kept in memory; the app reaches it through the app.dropbox.url property.
package dropbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One account's app folder. Requests carry "Authorization: Bearer &lt;token&gt;" (a token given to
 * the constructor, until it is revoked); content calls take their argument in the
 * Dropbox-API-Arg header, RPC calls in a JSON body. Every write replaces the file at its path (the
 * app always uploads in overwrite mode).
 */
public final class DropboxServer {
    private final HttpServer http;
    /** The port the app and the browser are given, in front of the HTTP server. */
    private final ServerSocket front;
    private SSLContext tls;
    private SSLContext browserTls;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Entry> files = new TreeMap<>();
    private final Map<String, ByteArrayOutputStream> sessions = new HashMap<>();
    /** Sign-in codes not yet exchanged, with their PKCE challenge. */
    private final Map<String, String> codes = new HashMap<>();
    private long nextId = 1;

    private static final class Entry {
        String path;
        byte[] data;
        long modified;
        long id;
    }

    /**
     * Starts on a free port of this machine's loopback address. That one port takes the SDK's plain
     * HTTP calls, and is the proxy of this machine's browser: its CONNECT to the web host
     * (https://127.0.0.1/1/connect, the sign-in page) gets a TLS connection with a certificate for
     * 127.0.0.1 made by the JDK's keytool. Both reach the HTTP server behind the port.
     */
    public DropboxServer(String... accessTokens) throws IOException {
        for (String token : accessTokens) {
            tokens.add(token);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        try {
            File keys = File.createTempFile("dropbox", ".p12");
            keys.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-alias", "web", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "dropbox")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            keytool.waitFor();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, "dropbox".toCharArray());
            }
            keys.delete();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, "dropbox".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            browserTls = SSLContext.getInstance("TLS");
            browserTls.init(null, trust.getTrustManagers(), null);
        } catch (Exception e) {
            throw new IOException("no certificate for the sign-in page", e);
        }
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    new Thread(() -> relay(client)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** A connection to the port: a browser's CONNECT (then TLS) or plain HTTP, relayed both ways to the HTTP server. */
    private void relay(Socket client) {
        try (Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            int first = client.getInputStream().read();
            if (first < 0) {
                return;
            }
            Socket outer = client;
            InputStream from;
            if (first == 'C') {
                // CONNECT host:port HTTP/1.1, its headers up to the empty line
                for (int n = 0, last = first; n < 4; ) {
                    int b = client.getInputStream().read();
                    if (b < 0) {
                        return;
                    }
                    n = b == '\r' || (b == '\n' && last == '\r') ? n + 1 : 0;
                    last = b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                javax.net.ssl.SSLSocket secure = (javax.net.ssl.SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                secure.setUseClientMode(false);
                outer = secure;
                from = outer.getInputStream();
            } else {
                from = new SequenceInputStream(new ByteArrayInputStream(new byte[] {(byte) first}), client.getInputStream());
            }
            OutputStream to = outer.getOutputStream();
            Socket closing = outer;
            new Thread(() -> {
                try {
                    from.transferTo(inner.getOutputStream());
                    inner.shutdownOutput();
                } catch (IOException ended) {
                    // the other side closed
                }
            }).start();
            inner.getInputStream().transferTo(to);
            closing.close();
        } catch (IOException ended) {
            // the client went away
        }
    }

    /** The base url to give app.dropbox.url. */
    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    /** This machine's browser: its proxy is this server, and it trusts the server's certificate. */
    public java.net.URLConnection browse(String page) throws IOException {
        javax.net.ssl.HttpsURLConnection browser = (javax.net.ssl.HttpsURLConnection) new java.net.URL(page).openConnection(
                new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), front.getLocalPort())));
        browser.setSSLSocketFactory(browserTls.getSocketFactory());
        browser.setConnectTimeout(20000);
        browser.setReadTimeout(20000);
        return browser;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
    }

    /** Puts a file in the folder, as another device of the account would. */
    public synchronized void putFile(String path, byte[] data) {
        store(path, data);
    }

    /** The content of the file at path, or null. */
    public synchronized byte[] getFile(String path) {
        Entry entry = files.get(path.toLowerCase(Locale.ROOT));
        return entry == null ? null : entry.data;
    }

    private Entry store(String path, byte[] data) {
        String key = path.toLowerCase(Locale.ROOT);
        Entry entry = files.get(key);
        if (entry == null) {
            entry = new Entry();
            entry.id = nextId++;
            files.put(key, entry);
        }
        entry.path = path;
        entry.data = data;
        entry.modified = System.currentTimeMillis() / 1000 * 1000;
        return entry;
    }

    private static JSONObject metadata(Entry entry) throws JSONException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = iso.format(new Date(entry.modified));
        return new JSONObject().put(".tag", "file")
                .put("name", entry.path.substring(entry.path.lastIndexOf('/') + 1))
                .put("id", "id:" + entry.id)
                .put("client_modified", date).put("server_modified", date)
                .put("rev", String.format(Locale.ROOT, "%09x", entry.modified))
                .put("size", entry.data.length)
                .put("path_lower", entry.path.toLowerCase(Locale.ROOT)).put("path_display", entry.path);
    }

    private static JSONObject tagged(String tag, Object value) throws JSONException {
        JSONObject error = new JSONObject().put(".tag", tag);
        if (value != null) {
            error.put(tag, value);
        }
        return error;
    }

    private static final class Answer {
        int status = 200;
        String json = "null";
        byte[] content;
        String result;
        String location;

        static Answer error(int status, String summary, JSONObject error) throws JSONException {
            Answer answer = new Answer();
            answer.status = status;
            answer.json = new JSONObject().put("error_summary", summary).put("error", error).toString();
            return answer;
        }

        static Answer json(Object json) {
            Answer answer = new Answer();
            answer.json = json.toString();
            return answer;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
            synchronized (this) {
                if (exchange.getRequestURI().getPath().equals("/1/connect")) {
                    answer = signIn(exchange.getRequestURI().getRawQuery());
                } else if (exchange.getRequestURI().getPath().equals("/oauth2/token")) {
                    answer = token(new String(body, StandardCharsets.UTF_8));
                } else if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                    answer = Answer.error(401, "invalid_access_token/", tagged("invalid_access_token", null));
                } else {
                    answer = route(exchange.getRequestURI().getPath(), auth.substring(7), arg, body);
                }
            }
        } catch (JSONException e) {
            answer = new Answer();
            answer.status = 400;
            answer.json = "Error in call: " + e.getMessage();
        }
        if (answer.location != null) {
            exchange.getResponseHeaders().set("Location", answer.location);
        }
        if (answer.content != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Dropbox-API-Result", answer.result);
        } else {
            exchange.getResponseHeaders().set("Content-Type",
                    answer.status == 400 ? "text/plain; charset=utf-8" : "application/json");
        }
        byte[] out = answer.content != null ? answer.content : answer.json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        }
        exchange.close();
    }

    private Answer route(String path, String token, String arg, byte[] body) throws JSONException {
        switch (path) {
            case "/2/files/upload":
                return Answer.json(metadata(store(new JSONObject(arg).getString("path"), body)));
            case "/2/files/upload_session/start": {
                String id = "session" + nextId++;
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body, 0, body.length);
                sessions.put(id, data);
                return Answer.json(new JSONObject().put("session_id", id));
            }
            case "/2/files/upload_session/append_v2": {
                JSONObject cursor = new JSONObject(arg).getJSONObject("cursor");
                JSONObject lookup = lookupSession(cursor);
                if (lookup != null) {
                    return Answer.error(409, "incorrect_offset/", lookup);
                }
                sessions.get(cursor.getString("session_id")).write(body, 0, body.length);
                return Answer.json("null");
            }
            case "/2/files/upload_session/finish": {
                JSONObject request = new JSONObject(arg);
                JSONObject cursor = request.getJSONObject("cursor");
                JSONObject lookup = lookupSession(cursor);
                if (lookup != null) {
                    return Answer.error(409, "lookup_failed/", tagged("lookup_failed", lookup));
                }
                ByteArrayOutputStream data = sessions.remove(cursor.getString("session_id"));
                data.write(body, 0, body.length);
                return Answer.json(metadata(store(request.getJSONObject("commit").getString("path"), data.toByteArray())));
            }
            case "/2/files/download": {
                Entry entry = files.get(new JSONObject(arg).getString("path").toLowerCase(Locale.ROOT));
                if (entry == null) {
                    return Answer.error(409, "path/not_found/", tagged("path", tagged("not_found", null)));
                }
                Answer answer = new Answer();
                answer.content = entry.data;
                answer.result = metadata(entry).toString();
                return answer;
            }
            case "/2/files/list_folder": {
                String folder = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("path");
                String prefix = folder.toLowerCase(Locale.ROOT) + "/";
                JSONArray entries = new JSONArray();
                for (Map.Entry<String, Entry> file : files.entrySet()) {
                    if (file.getKey().startsWith(prefix) && file.getKey().indexOf('/', prefix.length()) < 0) {
                        entries.put(metadata(file.getValue()));
                    }
                }
                if (!folder.isEmpty() && entries.length() == 0) {
                    return Answer.error(409, "path/not_found/", tagged("path", tagged("not_found", null)));
                }
                return Answer.json(new JSONObject().put("entries", entries).put("cursor", "cursor" + nextId++)
                        .put("has_more", false));
            }
            case "/2/files/delete_v2": {
                Entry entry = files.remove(new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("path")
                        .toLowerCase(Locale.ROOT));
                if (entry == null) {
                    return Answer.error(409, "path_lookup/not_found/", tagged("path_lookup", tagged("not_found", null)));
                }
                return Answer.json(new JSONObject().put("metadata", metadata(entry)));
            }
            case "/2/auth/token/revoke":
                tokens.remove(token);
                return Answer.json("null");
            default:
                Answer unknown = new Answer();
                unknown.status = 400;
                unknown.json = "Unknown API function: " + path;
                return unknown;
        }
    }

    private static Map<String, String> form(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    /**
     * The web sign-in page (1/connect), with the account's user already signed in and agreeing: it
     * sends the browser back to the app's db-&lt;key&gt; scheme with a one-time code. The PKCE
     * challenge comes in the state ("oauth2code:&lt;challenge&gt;:S256:...").
     */
    private Answer signIn(String query) {
        Map<String, String> request = form(query);
        String state = request.get("state");
        String[] pkce = state == null ? new String[0] : state.split(":");
        Answer answer = new Answer();
        if (pkce.length < 3 || !pkce[0].equals("oauth2code") || !pkce[2].equals("S256") || request.get("k") == null) {
            answer.status = 400;
            answer.json = "Invalid sign-in request";
            return answer;
        }
        String code = "code" + nextId++;
        codes.put(code, pkce[1]);
        answer.status = 302;
        answer.json = "";
        answer.location = "db-" + request.get("k") + "://1/connect?oauth_token=oauth2code%3A&oauth_token_secret=" + code
                + "&uid=1&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8);
        return answer;
    }

    /** Exchanges a sign-in code for an access token when the verifier matches its challenge. */
    private Answer token(String body) throws JSONException {
        Map<String, String> request = form(body);
        String challenge = codes.remove(String.valueOf(request.get("code")));
        String verifier = request.get("code_verifier");
        if (!"authorization_code".equals(request.get("grant_type")) || challenge == null || verifier == null
                || !challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(verifier)))) {
            Answer refused = Answer.json(new JSONObject().put("error", "invalid_grant"));
            refused.status = 400;
            return refused;
        }
        String token = "token" + nextId++;
        tokens.add(token);
        return Answer.json(new JSONObject().put("access_token", token).put("token_type", "bearer")
                .put("expires_in", 14400).put("refresh_token", "refresh" + token).put("uid", "1")
                .put("account_id", "dbid:account1").put("scope", "files.content.read files.content.write"));
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the session exists and the cursor's offset is the length received so far. */
    private JSONObject lookupSession(JSONObject cursor) throws JSONException {
        ByteArrayOutputStream data = sessions.get(cursor.getString("session_id"));
        if (data == null) {
            return tagged("not_found", null);
        }
        if (cursor.getLong("offset") != data.size()) {
            return new JSONObject().put(".tag", "incorrect_offset").put("correct_offset", data.size());
        }
        return null;
    }
}
