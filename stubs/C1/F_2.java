// Stands in for Play Billing's fixed billing results under their shrunk name.
package C1;

public final class F_2 {
    /** The service did not answer in time. */
    public static final i_2 k = new i_2(-3, "Timeout communicating with service.");
    /** No Play Store billing service here. */
    public static final i_2 BILLING_UNAVAILABLE = new i_2(3, "Billing service unavailable on device.");
    /** The billing-override lookup failed. */
    public static final i_2 OVERRIDE_FAILED = new i_2(6, "An internal error occurred.");
    public static final i_2 ITEM_NOT_OWNED = new i_2(8, "Item is not owned by the user.");

    private F_2() {
    }
}
