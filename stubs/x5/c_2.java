// Stands in for Firebase's component factory under its shrunk name (no Firebase here).
package x5;

import components.ComponentContainer;

public interface c_2 {
    Object b(ComponentContainer container);
}
