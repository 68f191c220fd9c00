// Stand-in for the Google Mobile Ads response information (obfuscated name z3.B0_2): the id of the response.
package z3;

public final class B0_2 {
    public final String responseId;

    public B0_2(String responseId) {
        this.responseId = responseId;
    }
}
