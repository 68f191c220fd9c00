// Stands in for the library-internal parameters of ProviderFactory (the cache and the database it serves).
package setup;

public class ProviderParams {
    public Object cache;
    public Object database;
}
