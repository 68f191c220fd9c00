// Stands in for Firebase's qualified component key under its shrunk name (a qualifier and a type).
package x5;

public class n_2 {
    public final Class<?> qualifier;
    public final Class<?> type;

    public n_2(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
