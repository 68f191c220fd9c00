// Stands in for Firebase Crashlytics' process details under its shrunk name: name, pid, importance, default-process flag.
package G5;

public abstract class D0_2 {
    public abstract String name();

    public abstract int pid();

    public abstract int importance();

    public abstract boolean isDefaultProcess();
}
