// Stands in for Firebase Crashlytics' user-data JSON object (no Firebase here).
package metadata;

import org.json.JSONObject;

public class UserDataJson extends JSONObject {
}
