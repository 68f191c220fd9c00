package app.messages;

import android.os.Message;

/**
 * Tests on a handler message's data.
 */
public final class MessageChecks {
    private MessageChecks() {
    }

    /** Whether the message's data holds value under key. */
    public static boolean dataEquals(Message message, String key, String value) {
        return value.equals(message.getData().getString(key));
    }
}
