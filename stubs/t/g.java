// Stand-in for androidx.browser's custom-tabs callback binder (obfuscated name t.g; the library is not served here): holds the app callback that events are handed to.
package t;

public class g {
    public a_2 b_4;

    public g(a_2 callback) {
        b_4 = callback;
    }
}
