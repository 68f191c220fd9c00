// Stands in for a shrunk library type (no Firebase/Facebook here): Firebase's heart-beat consumer type, and u() = the Facebook SDK's exception analyzer switch.
package V5;

public interface e_2 {
    /** Turns on exception analysis: with no Facebook server here, nothing is analysed. */
    static void u() {
        android.util.Log.d("ExceptionAnalyzer", "Facebook is not available: exception analysis off");
    }
}
