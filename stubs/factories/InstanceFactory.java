// Stand-in for Firebase's component factory interface.
package factories;

import components.ComponentContainer;

public interface InstanceFactory {
    Object getComponents(ComponentContainer container);
}
