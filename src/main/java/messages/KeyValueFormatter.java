package messages;

import android.os.Message;

/** Reads the outcome a worker thread put into a handler message's data bundle. */
public final class KeyValueFormatter {

    private KeyValueFormatter() {
    }

    /** True when the message's bundle holds {@code type} under {@code key}. */
    public static boolean hasErrorType(Message message, String key, String type) {
        return type.equals(message.getData().getString(key));
    }
}
