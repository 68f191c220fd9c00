// Stands in for Firebase's wrapper around a provided component (no Firebase here): holds the component it was given.
package inject;

public final class ComponentWrapper {
    public final Component component;

    public ComponentWrapper(Component component) {
        this.component = component;
    }
}
