// Stands in for a Firebase app (no Firebase here): its name.
package core;

public final class AppInstance {
    public final String name;

    public AppInstance(String name) {
        this.name = name;
    }
}
