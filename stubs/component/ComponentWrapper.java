// Stands in for the Firebase wrapper a generated factory puts around a fresh component (no Firebase here).
package component;

public class ComponentWrapper {
    public final Component component;

    public ComponentWrapper(Component component) {
        this.component = component;
    }
}
