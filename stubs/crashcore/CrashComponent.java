// Stands in for Firebase Crashlytics' registered component (no Firebase here): its name.
package crashcore;

public class CrashComponent {
    public final String name;

    public CrashComponent(String name) {
        this.name = name;
    }
}
