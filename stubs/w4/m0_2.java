// Stands in for the Firebase Analytics (measurement) instance under its shrunk name (no measurement service here): f = logger, i = campaign parser, d = config, o() = service client.
package w4;

public final class m0_2 {
    public final V_2 f = new V_2();
    public final D1_2 i = new D1_2(this);
    public final Config d = new Config();
    private final c1_2 client = new c1_2(this);

    public c1_2 o() {
        return client;
    }

    /** Checks that a component is there. */
    public static void j(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Checks that a component is there. */
    public static void l(Object component) {
        j(component);
    }

    public static final class Config {
        /** The flag's value for the app id: the built-in default. */
        public boolean C(String appId, F_2 flag) {
            return flag.defaultValue;
        }
    }
}
