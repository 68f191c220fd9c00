// Stands in for androidx credentials' Play-services hidden sign-in activity (no Google sign-in here); only the constant the app reads.
package androidx.credentials.playservices;

public final class HiddenActivity {
    /** Request code of the hidden sign-in activity's result. */
    public static final int c = 1;
}
