// Stand-in for the Play licensing library's AES obfuscator (obfuscated name n5.a_2): encrypts and decrypts the cached licence values with the ciphers its user sets up.
package n5;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class a_2 {
    /** Initialisation vector of both ciphers. */
    public static final byte[] c = new byte[16];
    private static final String HEADER = "licensing.AESObfuscator-1|";

    /** Encrypting cipher. */
    public Cipher a;
    /** Decrypting cipher. */
    public Cipher b;

    public String obfuscate(String original, String key) {
        try {
            byte[] data = a.doFinal((HEADER + key + original).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /** Returns null when the value was not written by obfuscate for this key. */
    public String unobfuscate(String obfuscated, String key) {
        try {
            String result = new String(b.doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), StandardCharsets.UTF_8);
            return result.startsWith(HEADER + key) ? result.substring(HEADER.length() + key.length()) : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
