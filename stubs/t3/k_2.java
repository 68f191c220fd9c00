// Stand-in for the Google Mobile Ads load error (obfuscated name t3.k_2): a code and a message.
package t3;

public class k_2 {
    public final int a;
    public final String b;

    public k_2(int code, String message) {
        a = code;
        b = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + a + ", " + b + ")";
    }
}
