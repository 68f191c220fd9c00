package loader;

/** Glide's uri loader role: content uris are read with the fetchers the factory makes. */
public final class ContentUriLoader implements ImageLoader {
    public final DbHelper factory;

    public ContentUriLoader(DbHelper factory) {
        this.factory = factory;
    }
}
