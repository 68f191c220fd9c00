// Stand-in for Firebase's component container (dependency lookup for component factories); no Firebase here.
package components;

import java.util.Set;

public interface ComponentContainer {
    Set setOf(Class type);
}
