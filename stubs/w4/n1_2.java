// Stands in for a Firebase Analytics (measurement) trigger URI under its shrunk name (a = the URI).
package w4;

public final class n1_2 {
    public final String a;

    public n1_2(String uri) {
        this.a = uri;
    }
}
