// Stands in for Firebase Crashlytics' origin analytics logger under its shrunk name (no Firebase here): a.a is the measurement SDK.
package u5;

public class b_2 implements a_2 {
    public final Connector a;

    public b_2(Object measurement) {
        a = new Connector(measurement);
    }

    public static final class Connector {
        public final Object a;

        public Connector(Object measurement) {
            a = measurement;
        }
    }
}
