// Stands in for the app's sync/account server: a local HTTP server (in-memory store) with the API the sync client calls; the app reaches it through the app.server.url property.
package syncserver;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One server for every host the app names (web pages, API, media host), as the client sees them
 * once AppUtils sends "*.example" hosts to app.server.url. Accounts sign in with a user name and a
 * password (web login with a CSRF cookie, or the web sign-up, which ends on /api/jlogin/ with the
 * token). Each entity (categories, tags, recipes, recipe groups, shopping lists) keeps a revision
 * per change and the ids deleted with their date, so clients fetch what changed since their
 * cursors. Images are stored and served back with their md5 as ETag.
 */
public final class SyncServer {
    private final ServerSocket socket;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> csrfTokens = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** Social accounts ("google:<id token>", "facebook:<user id>") linked to an account. */
    private final Map<String, User> socialAccounts = new HashMap<>();
    /** Web sessions of a social login that has no account yet, to link at sign-up. */
    private final Map<String, String> pendingSocial = new HashMap<>();
    private final Map<String, byte[]> medias = new HashMap<>();
    private final Map<String, JSONObject> shares = new HashMap<>();
    /** The custom fields the server offers (each {"id","name","type","section"}). */
    private final JSONArray fields = new JSONArray();
    private long nextId = 1;

    /** Starts on the given port of this machine's loopback address (0: any free port). */
    public SyncServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptor = new Thread(this::accept, "sync-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** One thread a connection; each answer closes its connection. */
    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> handle(client), "sync-server-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** The base url to give app.server.url. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Creates an account (as the sign-up page does). */
    public synchronized void addUser(String username, String password, String email) {
        User user = new User();
        user.id = nextId++;
        user.username = username;
        user.password = password;
        user.email = email;
        users.put(username, user);
    }

    /** Sets an account's plan: its type and its recipe and shopping-list limits. */
    public synchronized void setPlan(String username, String accountType, long maxRecipes, long maxShoppingLists) {
        User user = users.get(username);
        user.accountType = accountType;
        user.maxRecipes = maxRecipes;
        user.maxShoppingLists = maxShoppingLists;
    }

    /** Adds a custom field to the server's list; with forUser, the account also uses it. */
    public synchronized long addField(String name, int type, int section, String forUser) throws JSONException {
        long id = nextId++;
        fields.put(new JSONObject().put("id", id).put("name", name).put("type", type).put("section", section));
        if (forUser != null) {
            users.get(forUser).fieldIds.add(id);
        }
        return id;
    }

    /** A page the scan page scanned for a recipe of the account (its server id), served on the media host. */
    public synchronized void addScannedImage(String username, long recipeId, byte[] image) {
        User user = users.get(username);
        String path = "scans/" + user.id + "/" + recipeId + "_" + (nextId++) + ".jpg";
        medias.put(path, image);
        user.scannedImages.computeIfAbsent(String.valueOf(recipeId), key -> new ArrayList<>()).add(path);
    }

    /** The rows of one entity list of an account, as the server holds them. */
    public synchronized List<JSONObject> rows(String username, String entity) {
        return new ArrayList<>(users.get(username).store(entity).values());
    }

    /** Records an account's subscription as its billing keeps it (last_payment_date, renewal_date, end_subscription, source, price, active_subscriptions). */
    public synchronized void setSubscription(String username, JSONObject subscription) {
        users.get(username).subscription = subscription;
    }

    /** A receipt that the Amazon store confirms for the account (only a test records one): car/ accepts it. */
    public synchronized void addAmazonReceipt(String username, String receiptId) {
        users.get(username).amazonReceipts.add(receiptId);
    }

    /** The device reports (api/userinfos/) that the account's devices sent, oldest first. */
    public synchronized List<JSONObject> deviceInfos(String username) {
        return new ArrayList<>(users.get(username).deviceInfos);
    }

    private static final class User {
        long id;
        String username;
        String password;
        String email;
        String token;
        String accountType = "free";
        long maxRecipes = 200;
        long maxShoppingLists = 20;
        int credits = 10;
        int scaleMode;
        boolean hideNoLinkedRecipes;
        long revision;
        final List<Long> fieldIds = new ArrayList<>();
        final Map<String, Map<Long, JSONObject>> rows = new HashMap<>();
        final Map<String, List<Object[]>> deleted = new HashMap<>();
        final Map<String, Long> devices = new HashMap<>();
        final List<JSONObject> deviceInfos = new ArrayList<>();
        JSONObject subscription;
        final Set<String> amazonReceipts = new HashSet<>();
        final List<JSONObject> mealPlan = new ArrayList<>();
        final Map<String, List<String>> scannedImages = new HashMap<>();

        Map<Long, JSONObject> store(String entity) {
            Map<Long, JSONObject> store = rows.get(entity);
            if (store == null) {
                store = new LinkedHashMap<>();
                rows.put(entity, store);
                deleted.put(entity, new ArrayList<>());
            }
            return store;
        }
    }

    /** An answer: status, content type, body and extra headers. */
    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer json(int status, Object json) {
            return new Answer(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Answer html(String html) {
            return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as the handlers read it. */
    private static final class Request {
        String method;
        String path;
        String host;
        String rawQuery;
        Map<String, String> query;
        Map<String, String> cookies = new HashMap<>();
        String contentType;
        String authorization;
        byte[] body;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * Reads one HTTP/1.1 request and writes its answer. Header names go out as written here
     * ("Set-Cookie"), as the app's web login reads them from the header map by that exact name.
     */
    private void handle(Socket client) {
        try (Socket connection = client; InputStream in = new java.io.BufferedInputStream(connection.getInputStream());
             OutputStream out = connection.getOutputStream()) {
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 2) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            Request request = new Request();
            request.method = requestLine[0];
            java.net.URI uri = java.net.URI.create(requestLine[1]);
            request.path = uri.getPath();
            request.rawQuery = uri.getRawQuery();
            request.query = decodeForm(request.rawQuery);
            request.host = headers.get("host");
            request.contentType = headers.get("content-type");
            request.authorization = headers.get("authorization");
            String cookie = headers.get("cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        request.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
            request.body = readBody(in, headers);
            Answer answer;
            try {
                synchronized (this) {
                    answer = route(request);
                }
            } catch (JSONException | RuntimeException e) {
                answer = new Answer(400, "application/json",
                        ("{\"detail\": " + JSONObject.quote("Bad request: " + e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(answer.status).append(' ').append(reason(answer.status)).append("\r\n");
            for (Map.Entry<String, String> header : answer.headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            head.append("Content-Type: ").append(answer.type).append("\r\n");
            head.append("Content-Length: ").append(answer.body.length).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!request.method.equals("HEAD")) {
                out.write(answer.body);
            }
            out.flush();
        } catch (IOException | IllegalArgumentException e) {
            // the client went away or sent no valid request
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 409: return "Conflict";
            default: return "Status";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The body: by Content-Length, or in chunks. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                body.write(readFully(in, size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        for (int read = 0; read < size; ) {
            int n = in.read(data, read, size - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return data;
    }

    private Answer route(Request request) throws JSONException, IOException {
        String path = request.path;
        // Web pages may carry a language prefix: /fr/app/login/.
        Matcher web = Pattern.compile("^(?:/[a-z]{2}(?:-[A-Za-z]+)?)?(/app/login/|/mcb-api-token-auth-errors/|/app/signup/)$").matcher(path);
        if (web.matches()) {
            return webPage(web.group(1), request);
        }
        if (path.equals("/api/login/")) {
            User user = sessions.get(request.cookies.get("sessionid"));
            if (user == null) {
                return Answer.json(401, new JSONObject().put("detail", "Authentication credentials were not provided."));
            }
            return Answer.json(200, new JSONObject().put("token", token(user)).put("username", user.username));
        }
        if (path.equals("/api/jlogin/")) {
            User user = sessions.get(request.cookies.get("sessionid"));
            if (user == null) {
                return Answer.json(401, new JSONObject().put("detail", "Authentication credentials were not provided."));
            }
            JSONObject json = new JSONObject().put("oauth_token", token(user)).put("username", user.username);
            return Answer.html("<html><body><pre>" + json + "</pre></body></html>");
        }
        if (path.startsWith("/medias/")) {
            byte[] data = medias.get(path.substring("/medias/".length()));
            if (data == null) {
                return Answer.json(404, new JSONObject().put("detail", "Not found."));
            }
            Answer answer = new Answer(200, "application/octet-stream", data);
            answer.headers.put("ETag", "\"" + md5(data) + "\"");
            return answer;
        }
        if (path.startsWith("/thumbs/")) {
            // The thumbnail of a held picture, at the size its name asks ("<picture>.300x300_..."):
            // the picture's centre cut to that shape and scaled to it.
            Matcher t = Pattern.compile("^/thumbs/(.+)\\.(\\d+)x(\\d+)[^/]*\\.jpg$").matcher(path);
            byte[] data = t.matches() ? medias.get(t.group(1)) : null;
            BufferedImage picture = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            if (picture == null) {
                return Answer.json(404, new JSONObject().put("detail", "Not found."));
            }
            int width = Integer.parseInt(t.group(2));
            int height = Integer.parseInt(t.group(3));
            int cutWidth = Math.min(picture.getWidth(), picture.getHeight() * width / height);
            int cutHeight = Math.min(picture.getHeight(), picture.getWidth() * height / width);
            int left = (picture.getWidth() - cutWidth) / 2;
            int top = (picture.getHeight() - cutHeight) / 2;
            BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = thumbnail.createGraphics();
            graphics.drawImage(picture, 0, 0, width, height, left, top, left + cutWidth, top + cutHeight, null);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(thumbnail, "jpg", out);
            return new Answer(200, "image/jpeg", out.toByteArray());
        }
        if (path.startsWith("/r/")) {
            JSONObject shared = shares.get(path);
            return shared == null ? Answer.json(404, new JSONObject().put("detail", "Not found.")) : Answer.json(200, shared);
        }
        User user = null;
        if (request.authorization != null && request.authorization.startsWith("Token ")) {
            String token = request.authorization.substring(6);
            for (User candidate : users.values()) {
                if (token.equals(candidate.token)) {
                    user = candidate;
                }
            }
        }
        if (user == null) {
            return Answer.json(401, new JSONObject().put("detail", "Invalid token."));
        }
        return api(user, request);
    }

    private Answer webPage(String page, Request request) throws JSONException {
        if (page.equals("/app/login/") && request.method.equals("POST")) {
            return socialLogin(request);
        }
        if (page.equals("/app/login/") || (page.equals("/app/signup/") && request.method.equals("GET"))) {
            String csrf = randomHex(16);
            csrfTokens.put(csrf, csrf);
            Answer answer = Answer.html(page.equals("/app/login/")
                    ? "<html><body><form method=\"post\">Login</form></body></html>"
                    : "<html><body><form method=\"post\" action=\"\"><input type=\"hidden\" name=\"csrfmiddlewaretoken\" value=\"" + csrf
                    + "\"><input name=\"username\"><input name=\"email\"><input type=\"password\" name=\"password\">"
                    + "<button type=\"submit\">Sign up</button></form></body></html>");
            answer.headers.put("Set-Cookie", "csrftoken=" + csrf + "; Path=/");
            return answer;
        }
        Map<String, String> form = decodeForm(request.text());
        String csrf = form.get("csrfmiddlewaretoken");
        if (csrf == null || !csrf.equals(request.cookies.get("csrftoken")) || !csrfTokens.containsKey(csrf)) {
            return Answer.json(403, new JSONObject().put("non_field_errors", new JSONArray().put("CSRF verification failed.")));
        }
        String username = form.get("username");
        String password = form.get("password");
        JSONObject errors = new JSONObject();
        if (username == null || username.isEmpty()) {
            errors.put("username", new JSONArray().put("This field is required."));
        }
        if (password == null || password.isEmpty()) {
            errors.put("password", new JSONArray().put("This field is required."));
        }
        if (page.equals("/app/signup/")) {
            if (errors.length() == 0 && users.containsKey(username)) {
                errors.put("username", new JSONArray().put("A user with that username already exists."));
            }
            if (errors.length() > 0) {
                return Answer.json(400, errors);
            }
            addUser(username, password, form.get("email") == null ? "" : form.get("email"));
            String social = pendingSocial.remove(request.cookies.get("sessionid"));
            if (social != null) {
                socialAccounts.put(social, users.get(username));
            }
            String session = randomHex(16);
            sessions.put(session, users.get(username));
            Answer answer = new Answer(302, "text/html", new byte[0]);
            answer.headers.put("Set-Cookie", "sessionid=" + session + "; Path=/");
            answer.headers.put("Location", "/api/jlogin/");
            return answer;
        }
        if (errors.length() > 0) {
            return Answer.json(400, errors);
        }
        User user = users.get(username);
        if (user == null || !user.password.equals(password)) {
            return Answer.json(400, new JSONObject().put("non_field_errors", new JSONArray().put("Unable to log in with provided credentials.")));
        }
        return Answer.json(200, new JSONObject().put("token", token(user)).put("username", user.username));
    }

    /**
     * A Google (credential) or Facebook (facebook_user_id) login posted to the login page, with
     * Google's double-submit g_csrf_token (field and cookie). A linked account goes on to "next"
     * (/api/login/: the token) in a session; an unknown one goes to the sign-up page, whose
     * session remembers the social account to link.
     */
    private Answer socialLogin(Request request) throws JSONException {
        Map<String, String> form = decodeForm(request.text());
        String csrf = form.get("g_csrf_token");
        if (csrf == null || !csrf.equals(request.cookies.get("g_csrf_token"))) {
            return Answer.json(400, new JSONObject().put("non_field_errors", new JSONArray().put("CSRF verification failed.")));
        }
        String social = form.containsKey("credential") ? "google:" + form.get("credential")
                : form.containsKey("facebook_user_id") ? "facebook:" + form.get("facebook_user_id") : null;
        if (social == null) {
            return Answer.json(400, new JSONObject().put("non_field_errors", new JSONArray().put("No credential.")));
        }
        String session = randomHex(16);
        User user = socialAccounts.get(social);
        Answer answer = new Answer(302, "text/html", new byte[0]);
        if (user != null) {
            sessions.put(session, user);
            String next = request.query.get("next");
            answer.headers.put("Location", next == null || next.isEmpty() ? "/api/login/" : next);
        } else {
            pendingSocial.put(session, social);
            answer.headers.put("Location", "/app/signup/");
        }
        answer.headers.put("Set-Cookie", "sessionid=" + session + "; Path=/");
        return answer;
    }

    private String token(User user) {
        if (user.token == null) {
            user.token = randomHex(20);
        }
        return user.token;
    }

    private Answer api(User user, Request request) throws JSONException, IOException {
        String path = request.path;
        String method = request.method;
        Matcher m;
        if ((m = Pattern.compile("^/api/(categories|tags|recipegroups|shoppinglists)_patch/$").matcher(path)).matches()) {
            return Answer.json(200, patch(user, m.group(1), new JSONArray(request.text())));
        }
        if ((m = Pattern.compile("^/api/(categories|tags|recipes|recipegroups|shoppinglists)_delete/$").matcher(path)).matches()) {
            return Answer.json(200, new JSONObject().put("deleted", delete(user, m.group(1), new JSONArray(request.text()))));
        }
        if ((m = Pattern.compile("^/api/(categories|tags|recipegroups|shoppinglists)/$").matcher(path)).matches()) {
            return Answer.json(200, page(modified(user, m.group(1), request), request, Integer.MAX_VALUE));
        }
        if (path.equals("/api/recipescf/")) {
            return Answer.json(200, page(modified(user, "recipes", request), request, intParam(request, "page_size", 100)));
        }
        if ((m = Pattern.compile("^/api/deleted(categories|tags|recipes|recipegroups|shoppinglists)/$").matcher(path)).matches()) {
            return Answer.json(200, page(deletedSince(user, m.group(1), request), request, Integer.MAX_VALUE));
        }
        if (path.equals("/api/recipes_patch/")) {
            return recipesPatch(user, new JSONObject(request.text()));
        }
        if ((m = Pattern.compile("^/api/recipeimages/(\\d+)/$").matcher(path)).matches()) {
            return recipeImage(user, Long.parseLong(m.group(1)), request);
        }
        if ((m = Pattern.compile("^/api/(friends/)?recipes/(\\d+)/medias/$").matcher(path)).matches()) {
            return recipeMedias(m.group(1) == null ? user : null, Long.parseLong(m.group(2)), request);
        }
        if ((m = Pattern.compile("^/api/medias/(\\d+)/$").matcher(path)).matches() && method.equals("DELETE")) {
            for (JSONObject recipe : user.store("recipes").values()) {
                JSONArray list = recipe.optJSONArray("medias");
                for (int i = 0; list != null && i < list.length(); i++) {
                    if (list.getJSONObject(i).getLong("id") == Long.parseLong(m.group(1))) {
                        medias.remove(list.getJSONObject(i).getString("image"));
                        list.remove(i);
                        changed(user, recipe);
                        return Answer.json(200, new JSONObject().put("deleted", 1));
                    }
                }
            }
            return Answer.json(404, new JSONObject().put("detail", "Not found."));
        }
        switch (path) {
            case "/api/userinfos/":
                JSONObject info = new JSONObject(request.text());
                user.deviceInfos.add(info);
                return Answer.json(200, info);
            case "/api/getlimits/":
                return Answer.json(200, new JSONObject().put("maxRecipes", user.maxRecipes).put("maxSL", user.maxShoppingLists)
                        .put("accountType", user.accountType));
            case "/api/usercredits/":
                return Answer.json(200, new JSONObject().put("ai_credits", user.credits)
                        .put("credit_costs", new JSONObject().put("generate_image", 1)));
            case "/api/sharedsettings/":
                return Answer.json(200, new JSONObject().put("scale_mode", user.scaleMode).put("hide_nolinked_recipes", user.hideNoLinkedRecipes));
            case "/api/fields/":
                return Answer.json(200, page(list(fields), request, Integer.MAX_VALUE));
            case "/api/userfields/":
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject field : list(fields)) {
                    if (user.fieldIds.contains(field.getLong("id"))) {
                        mine.add(field);
                    }
                }
                return Answer.json(200, page(mine, request, Integer.MAX_VALUE));
            case "/api/account/":
                if (method.equals("DELETE")) {
                    users.remove(user.username);
                    return Answer.json(200, new JSONObject().put("deleted", 1));
                }
                return Answer.json(200, new JSONObject().put("id", user.id).put("username", user.username).put("first_name", "")
                        .put("last_name", "").put("email", user.email).put("accountType", user.accountType)
                        .put("maxRecipesNumber", user.maxRecipes).put("maxShoppingListsNumber", user.maxShoppingLists)
                        .put("recipesCount", user.store("recipes").size()).put("shoppingListsCount", user.store("shoppinglists").size())
                        .put("headerImageUrl", ""));
            case "/api/subscriptions/":
                return Answer.json(200, user.subscription != null ? user.subscription : new JSONObject().put("active_subscriptions", new JSONArray()));
            case "/car/":
                // An Amazon receipt: valid when the store confirms it for this account; the account becomes premium.
                boolean valid = user.amazonReceipts.contains(decodeForm(request.text()).get("receipt"));
                if (valid) {
                    user.accountType = "premium";
                }
                return Answer.json(200, new JSONObject().put("ok", valid));
            case "/headerimgurl/":
                return Answer.json(200, new JSONObject().put("headerImageUrl", ""));
            case "/api/recipe_share/":
                JSONObject recipe = user.store("recipes").get(new JSONObject(request.text()).getLong("recipeid"));
                if (recipe == null) {
                    return Answer.json(404, new JSONObject().put("detail", "Not found."));
                }
                String shared = "/r/" + randomHex(8) + "/";
                shares.put(shared, recipe);
                return Answer.json(200, new JSONObject().put("sharedurl", shared));
            case "/api/recipe_import/":
                return Answer.json(200, importRecipe(new JSONObject(request.text())));
            case "/api/scanimg/":
                List<JSONObject> images = new ArrayList<>();
                List<String> scanned = user.scannedImages.get(request.query.get("recipe"));
                for (int i = 0; scanned != null && i < scanned.size(); i++) {
                    images.add(new JSONObject().put("image", scanned.get(i)));
                }
                return Answer.json(200, page(images, request, Integer.MAX_VALUE));
            case "/api/image/generate/":
                return generateImage(user, decodeForm(request.text()));
            case "/app/mealplanner/add/":
                Map<String, String> entry = decodeForm(request.text());
                user.mealPlan.add(new JSONObject().put("recipe", entry.get("recipe")).put("date", entry.get("date")).put("time", entry.get("time")));
                return Answer.json(200, new JSONObject().put("ok", true));
            case "/api/friends/categories/":
                return Answer.json(200, page(friendRows(user, "categories", null, null), request, 20));
            case "/api/friends/recipes/":
                return Answer.json(200, page(friendRows(user, "recipes", request.query.get("search"), request.query.get("categories__name")), request, 20));
            default:
                break;
        }
        if ((m = Pattern.compile("^/api/friends/recipes/(\\d+)/$").matcher(path)).matches()) {
            for (JSONObject recipe : friendRows(user, "recipes", null, null)) {
                if (recipe.getLong("id") == Long.parseLong(m.group(1))) {
                    return Answer.json(200, recipe);
                }
            }
        }
        return Answer.json(404, new JSONObject().put("detail", "Not found."));
    }

    /** Stores the rows a client sent, and answers with the id each got for its androidId. */
    private JSONArray patch(User user, String entity, JSONArray rows) throws JSONException {
        Map<Long, JSONObject> store = user.store(entity);
        JSONArray ids = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject stored = row.has("id") ? store.get(row.getLong("id")) : null;
            // A category or tag sent without an id joins the one of the same name.
            if (stored == null && !row.has("id") && (entity.equals("categories") || entity.equals("tags"))) {
                for (JSONObject candidate : store.values()) {
                    if (candidate.optString("name").equals(row.optString("name"))) {
                        stored = candidate;
                    }
                }
            }
            if (stored == null) {
                stored = new JSONObject().put("id", nextId++);
                store.put(stored.getLong("id"), stored);
            }
            for (String key : keys(row)) {
                if (!key.equals("id") && !key.equals("androidId")) {
                    stored.put(key, row.get(key));
                }
            }
            changed(user, stored);
            ids.put(new JSONObject().put("id", stored.getLong("id")).put("androidId", row.opt("androidId")));
        }
        return ids;
    }

    private int delete(User user, String entity, JSONArray rows) throws JSONException {
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            long id = rows.getJSONObject(i).getLong("id");
            JSONObject removed = user.store(entity).remove(id);
            if (removed != null) {
                count++;
                user.deleted.get(entity).add(new Object[]{id, System.currentTimeMillis()});
                if (entity.equals("recipes")) {
                    deleteImages(removed);
                }
            }
        }
        return count;
    }

    private void changed(User user, JSONObject row) throws JSONException {
        row.put("revision", ++user.revision);
    }

    private List<JSONObject> modified(User user, String entity, Request request) throws JSONException {
        long since = request.query.containsKey("since_revision") ? Long.parseLong(request.query.get("since_revision")) : 0L;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : user.store(entity).values()) {
            if (row.getLong("revision") > since) {
                rows.add(entity.equals("recipes") ? recipeOut(row) : row);
            }
        }
        rows.sort((a, b) -> Long.compare(a.optLong("revision"), b.optLong("revision")));
        return rows;
    }

    private List<JSONObject> deletedSince(User user, String entity, Request request) throws JSONException {
        long since = request.query.containsKey("since_date") ? parseDate(request.query.get("since_date")) : 0L;
        user.store(entity);
        List<JSONObject> ids = new ArrayList<>();
        for (Object[] deletion : user.deleted.get(entity)) {
            if ((Long) deletion[1] >= since) {
                ids.add(new JSONObject().put("id", deletion[0]));
            }
        }
        return ids;
    }

    /** {"count","next","results"}: one page of the rows (page from 1), next as an absolute url or null. */
    private JSONObject page(List<JSONObject> rows, Request request, int pageSize) throws JSONException {
        int page = intParam(request, "page", 1);
        int from = Math.min(rows.size(), (page - 1) * Math.max(pageSize, 1));
        int to = (int) Math.min(rows.size(), (long) from + pageSize);
        JSONArray results = new JSONArray();
        for (JSONObject row : rows.subList(from, to)) {
            results.put(row);
        }
        Object next = JSONObject.NULL;
        if (to < rows.size()) {
            StringBuilder url = new StringBuilder("http://").append(request.host).append(request.path).append('?');
            if (request.rawQuery != null) {
                for (String part : request.rawQuery.split("&")) {
                    if (!part.startsWith("page=")) {
                        url.append(part).append('&');
                    }
                }
            }
            next = url.append("page=").append(page + 1).toString();
        }
        return new JSONObject().put("count", rows.size()).put("next", next).put("previous", JSONObject.NULL).put("results", results);
    }

    private Answer recipesPatch(User user, JSONObject body) throws JSONException {
        String device = body.optString("deviceId");
        // A last sync date from a device this account never saw: the client must resend everything.
        if (body.has("lastSyncDate") && !user.devices.containsKey(device)) {
            return Answer.json(409, new JSONObject().put("detail", "Unknown device, synchronize again."));
        }
        JSONArray sent = body.getJSONArray("recipes");
        Map<Long, JSONObject> store = user.store("recipes");
        long added = 0;
        for (int i = 0; i < sent.length(); i++) {
            if (!sent.getJSONObject(i).has("id") || !store.containsKey(sent.getJSONObject(i).getLong("id"))) {
                added++;
            }
        }
        if (store.size() + added > user.maxRecipes) {
            return Answer.json(401, new JSONObject().put("code", 10));
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject row = sent.getJSONObject(i);
            JSONObject stored = row.has("id") ? store.get(row.getLong("id")) : null;
            if (stored == null) {
                stored = new JSONObject().put("id", nextId++).put("user", new JSONObject().put("pk", user.id)
                        .put("username", user.username).put("full_name", user.username));
                store.put(stored.getLong("id"), stored);
            }
            for (String key : keys(row)) {
                if (!key.equals("id") && !key.equals("androidId")) {
                    stored.put(key, row.get(key));
                }
            }
            changed(user, stored);
            out.put(recipeOut(stored).put("androidId", row.opt("androidId")));
        }
        user.devices.put(device, System.currentTimeMillis());
        return Answer.json(200, out);
    }

    /** A recipe as clients read it: with its main image and its count of other images. */
    private JSONObject recipeOut(JSONObject stored) throws JSONException {
        JSONObject out = new JSONObject(stored.toString());
        out.remove("medias");
        JSONArray list = stored.optJSONArray("medias");
        out.put("additional_images_nb", list == null ? 0 : list.length());
        out.put("image", stored.optString("image", ""));
        out.put("imagesize", stored.optLong("imagesize", 0L));
        return out;
    }

    private Answer recipeImage(User user, long recipeId, Request request) throws JSONException {
        JSONObject recipe = user.store("recipes").get(recipeId);
        if (recipe == null) {
            return Answer.json(404, new JSONObject().put("detail", "Not found."));
        }
        if (request.method.equals("GET")) {
            if (recipe.optString("image", "").isEmpty()) {
                return new Answer(200, "application/json", new byte[0]);
            }
            return Answer.json(200, new JSONObject().put("id", recipeId).put("image", recipe.getString("image"))
                    .put("imagesize", recipe.getLong("imagesize")));
        }
        Map<String, Object> form = request.contentType != null && request.contentType.startsWith("multipart/")
                ? multipart(request) : new HashMap<String, Object>(decodeForm(request.text()));
        medias.remove(recipe.optString("image", ""));
        Object image = form.get("image");
        if (image instanceof byte[] && ((byte[]) image).length > 0) {
            String path = "recipes/" + user.id + "/" + recipeId + "_" + (nextId++) + ".jpg";
            medias.put(path, (byte[]) image);
            recipe.put("image", path).put("imagesize", ((byte[]) image).length);
        } else {
            recipe.put("image", "").put("imagesize", 0);
        }
        changed(user, recipe);
        return Answer.json(200, new JSONObject().put("id", recipeId).put("image", recipe.getString("image"))
                .put("imagesize", recipe.getLong("imagesize")));
    }

    /** GET lists a recipe's other images, POST adds one (owner null: a friend's recipe, read only). */
    private Answer recipeMedias(User owner, long recipeId, Request request) throws JSONException {
        JSONObject recipe = null;
        for (User user : users.values()) {
            if ((owner == null || owner == user) && user.store("recipes").containsKey(recipeId)) {
                recipe = user.store("recipes").get(recipeId);
                owner = owner == null ? null : user;
            }
        }
        if (recipe == null) {
            return Answer.json(404, new JSONObject().put("detail", "Not found."));
        }
        JSONArray list = recipe.optJSONArray("medias");
        if (list == null) {
            list = new JSONArray();
            recipe.put("medias", list);
        }
        if (request.method.equals("GET")) {
            return Answer.json(200, list);
        }
        if (owner == null) {
            return Answer.json(403, new JSONObject().put("detail", "You do not have permission to perform this action."));
        }
        Map<String, Object> form = multipart(request);
        byte[] data = (byte[]) form.get("image");
        String path = "medias/" + owner.id + "/" + recipeId + "_" + nextId + ".jpg";
        medias.put(path, data);
        JSONObject media = new JSONObject().put("id", nextId++).put("image", path).put("imageorder", list.length())
                .put("imagesize", data.length).put("description", form.get("description"));
        list.put(media);
        changed(owner, recipe);
        return Answer.json(201, media);
    }

    private void deleteImages(JSONObject recipe) throws JSONException {
        medias.remove(recipe.optString("image", ""));
        JSONArray list = recipe.optJSONArray("medias");
        for (int i = 0; list != null && i < list.length(); i++) {
            medias.remove(list.getJSONObject(i).getString("image"));
        }
    }

    /** The other accounts' rows (every account is everyone's friend here), newest first. */
    private List<JSONObject> friendRows(User user, String entity, String search, String category) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (User friend : users.values()) {
            if (friend == user) {
                continue;
            }
            for (JSONObject row : friend.store(entity).values()) {
                if (search != null && !row.optString("title").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                JSONArray categories = row.optJSONArray("categories");
                if (category != null && (categories == null || !categories.toString().contains(JSONObject.quote(category)))) {
                    continue;
                }
                rows.add(entity.equals("recipes") ? recipeOut(row) : row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("revision"), a.optLong("revision")));
        return rows;
    }

    /** Reads the schema.org Recipe of a page (JSON-LD); pages without one are flagged URL_NOTSUPPORTED. */
    private JSONObject importRecipe(JSONObject body) throws JSONException, IOException {
        String html = body.optString("html", "");
        if (html.isEmpty() && body.has("url")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(body.getString("url")).openConnection();
            try (InputStream in = conn.getInputStream()) {
                html = new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        }
        JSONObject recipe = new JSONObject().put("url", body.optString("url"));
        Matcher scripts = Pattern.compile("<script[^>]*application/ld\\+json[^>]*>(.*?)</script>", Pattern.DOTALL).matcher(html);
        while (scripts.find()) {
            Object json = new org.json.JSONTokener(scripts.group(1).trim()).nextValue();
            JSONArray candidates = json instanceof JSONArray ? (JSONArray) json : new JSONArray().put(json);
            if (json instanceof JSONObject && ((JSONObject) json).has("@graph")) {
                candidates = ((JSONObject) json).getJSONArray("@graph");
            }
            for (int i = 0; i < candidates.length(); i++) {
                JSONObject item = candidates.optJSONObject(i);
                if (item != null && item.optString("@type").contains("Recipe")) {
                    recipe.put("title", item.optString("name")).put("description", item.optString("description"))
                            .put("prepTime", item.optString("prepTime")).put("cookTime", item.optString("cookTime"))
                            .put("totalTime", item.optString("totalTime")).put("quantity", item.optString("recipeYield"))
                            .put("ingredients", joinLines(item.optJSONArray("recipeIngredient")))
                            .put("recipe", instructions(item.opt("recipeInstructions")));
                    return recipe;
                }
            }
        }
        return recipe.put("title", "").put("import_warnings", new JSONArray().put("URL_NOTSUPPORTED"));
    }

    private static String joinLines(JSONArray lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            text.append(lines.optString(i)).append('\n');
        }
        return text.toString().trim();
    }

    private static String instructions(Object steps) {
        if (!(steps instanceof JSONArray)) {
            return steps == null ? "" : steps.toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((JSONArray) steps).length(); i++) {
            Object step = ((JSONArray) steps).opt(i);
            text.append(step instanceof JSONObject ? ((JSONObject) step).optString("text") : String.valueOf(step)).append('\n');
        }
        return text.toString().trim();
    }

    /**
     * The image generator stand-in (no AI model here): one image per request, a 1x1 PNG whose
     * colour comes from the text, for one credit. Without credits: 401 {"code":11}.
     */
    private Answer generateImage(User user, Map<String, String> form) throws JSONException {
        if (user.credits < 1) {
            return Answer.json(401, new JSONObject().put("code", 11));
        }
        user.credits--;
        byte[] digest = md5Bytes(String.valueOf(form.get("recipe_text")).getBytes(StandardCharsets.UTF_8));
        byte[] png = onePixelPng(digest[0], digest[1], digest[2]);
        String path = "generated/" + user.id + "/" + (nextId++) + ".png";
        medias.put(path, png);
        return Answer.json(200, new JSONObject().put("image_urls", new JSONArray().put("https://assets2.media-store.example/medias/" + path)));
    }

    private static byte[] onePixelPng(byte r, byte g, byte b) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(raw)) {
                z.write(new byte[]{0, r, g, b});
            }
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(name);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The fields of a multipart/form-data body: text values as strings, files as bytes. */
    private static Map<String, Object> multipart(Request request) {
        Map<String, Object> form = new HashMap<>();
        String boundary = request.contentType.substring(request.contentType.indexOf("boundary=") + 9);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, next);
                form.put(name.group(1), headers.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        try {
            for (String part : text.split("&")) {
                int eq = part.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                if (!values.containsKey(key)) {
                    values.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static int intParam(Request request, String name, int fallback) {
        String value = request.query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The sync date format (UTC, literal Z); an unreadable date counts as the epoch. */
    private static long parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return hex(data);
    }

    private static String md5(byte[] data) {
        return hex(md5Bytes(data));
    }

    private static byte[] md5Bytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
