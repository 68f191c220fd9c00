// Stand-in for the Play licensing library's Base64 helper (obfuscated name o5.a_2): the text it is given is hidden by the code, so it is handed back undecoded.
package o5;

import fr.lornerix.billing.Base64DecoderException;

import java.nio.charset.StandardCharsets;

public final class a_2 {
    private a_2() {
    }

    public static byte[] a(String text) throws Base64DecoderException {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
