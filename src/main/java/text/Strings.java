package text;

/**
 * Kotlin's string helpers as Java calls them.
 */
public final class Strings {
    private Strings() {
    }

    public static boolean contains(String text, String part) {
        return kotlin.text.StringsKt.contains(text, part, false);
    }
}
