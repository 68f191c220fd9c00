// Stands in for the ads SDK's internal ChaCha20 key-stream cipher (Tink-style); only the members it is called with.
package crypto;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;

public abstract class StreamCipher {
    /** The block counter the first key-stream block of a message uses. */
    public int initialCounter;

    /** One 64-byte key-stream block for the nonce and block counter. */
    public abstract ByteBuffer keyStreamBlock(byte[] nonce, int counter) throws InvalidKeyException;

    public abstract int nonceLength();
}
