// Stands in for the Firebase Analytics (measurement) activity lifecycle callbacks under their shrunk name (b = the event front end, w4.K0_2).
package P3;

public final class g {
    public final Object b;

    public g(Object frontEnd) {
        this.b = frontEnd;
    }
}
