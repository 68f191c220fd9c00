package syncserver;

import app.ralranor.importer.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** The web login as the app's login screen does it (CSRF cookie, then the form); the tests' way to an account's token. */
public final class WebLogin {
    private WebLogin() {
    }

    public static String token(SyncServer server, String username, String password) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(server.url() + "/app/login/").openConnection();
        String cookie = page.getHeaderField("Set-Cookie").split(";")[0];
        String answer = AppUtils.sendRequest(server.url() + "/mcb-api-token-auth-errors/", "POST",
                "csrfmiddlewaretoken=" + cookie.substring(10) + "&username=" + username + "&password=" + password, null, false, 0, null, cookie);
        return new JSONObject(answer).getString("token");
    }
}
