// Stands in for the Facebook Graph request factory under its shrunk name (no Facebook server here): w = a POST to a graph path.
package S0;

import com.facebook.C_2;
import com.facebook.a_2;
import com.facebook.internal.S_2;
import com.facebook.y_2;

import org.json.JSONObject;

public final class A_2 {
    private A_2() {
    }

    public static y_2 w(a_2 accessToken, String graphPath, JSONObject graphObject, S_2 callback) {
        return new y_2(accessToken, graphPath, null, C_2.POST, callback);
    }
}
