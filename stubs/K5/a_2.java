// Stands in for Firebase Crashlytics' report JSON transform under its shrunk name (b = its instance).
package K5;

public final class a_2 {
    public static final a_2 b = new a_2();

    private a_2() {
    }
}
