// Stand-in for Firebase's component container (dependency lookup for component factories); no Firebase here.
package components;

import java.util.Set;

public interface ComponentContainer {
    Set setOf(Class type);

    Object get(Class type);

    Object get(x5.n_2 qualified);

    /** A provider of the component (its get() builds or returns it). */
    Object getProvider(Class type);
}
