// Stands in for a Firebase Crashlytics registrar value under its shrunk name (only passed to a constructor here).
package J5;

public class c_2 {
}
