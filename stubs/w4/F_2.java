// Stands in for a Firebase Analytics (measurement) config flag under its shrunk name: name and built-in default (no measurement service here to change it).
package w4;

public final class F_2 {
    public static final F_2 H0 = new F_2("measurement.referrer.enable_logging_install_referrer_cmp_from_apk", false);
    public static final F_2 c1 = new F_2("measurement.service.default_event_parameters.send_payload", false);

    public final String name;
    public final boolean defaultValue;

    public F_2(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
