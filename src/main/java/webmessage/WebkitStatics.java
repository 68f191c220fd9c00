package webmessage;

/**
 * Touched before the WebView statics are used, so that their class is initialised first.
 */
public final class WebkitStatics {
    public static int initMarker;

    private WebkitStatics() {
    }
}
