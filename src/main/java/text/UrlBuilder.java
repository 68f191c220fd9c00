package text;

/** Starts a url (or any text) that the caller goes on appending to. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
