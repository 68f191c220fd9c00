// Stands in for the Facebook SDK's suggested-events feature extractor under its shrunk name (no Facebook service here).
package com.google.common.reflect;

import java.util.Locale;
import org.json.JSONObject;

public final class e_2 {
    private e_2() {
    }

    /** Dense features of a view tree: the extraction rules are never downloaded here, so there are none. */
    public static float[] l(String appName, JSONObject viewTree) {
        return null;
    }

    /** The text feature: the button text, the screen and the app name, lower case. */
    public static String n(String buttonText, String screenName, String appName) {
        return (appName + " | " + screenName + ", " + buttonText).toLowerCase(Locale.ROOT);
    }
}
