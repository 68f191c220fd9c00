// Stands in for a library-internal provider factory that the merged CookBookSyncManager implements (nothing in the app builds one).
package glideloader;

public interface ProviderFactory {
    Object createProvider();
}
