// Stands in for Firebase Crashlytics' process details value under its shrunk name (a name, b pid, c importance, d default process).
package G5;

public final class a0 extends D0_2 {
    public final String a;
    public final int b;
    public final int c;
    public final boolean d;

    public a0(String name, int pid, int importance, boolean defaultProcess) {
        this.a = name;
        this.b = pid;
        this.c = importance;
        this.d = defaultProcess;
    }

    @Override
    public String name() {
        return a;
    }

    @Override
    public int pid() {
        return b;
    }

    @Override
    public int importance() {
        return c;
    }

    @Override
    public boolean isDefaultProcess() {
        return d;
    }
}
