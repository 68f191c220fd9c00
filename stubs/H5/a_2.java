// Stands in for Firebase Crashlytics' report JSON encoder under its shrunk name (no Firebase here): w = the report as JSON text.
package H5;

public final class a_2 {
    public static final a_2 a = new a_2();

    public String w(Object report) {
        return "{\"report\":\"" + report.getClass().getSimpleName() + "\"}";
    }
}
