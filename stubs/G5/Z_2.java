// Stands in for Firebase Crashlytics' process details builder under its shrunk name; e holds one bit per value set (name+pid 1, importance 2, default 4).
package G5;

public final class Z_2 {
    public String a;
    public int b;
    public int c;
    public boolean d;
    public byte e;

    /** Builds the details; all three bits must be set. */
    public D0_2 a() {
        if (e != 7 || a == null) {
            throw new IllegalStateException("Missing required properties (set bits " + e + ")");
        }
        return new a0(a, b, c, d);
    }
}
