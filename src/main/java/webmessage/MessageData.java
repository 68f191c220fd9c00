package webmessage;

/**
 * A web message's payload: a string or an array buffer.
 */
public final class MessageData {
    public final String data;
    public final byte[] arrayBuffer;

    public MessageData(String data) {
        this.data = data;
        this.arrayBuffer = null;
    }

    public MessageData(byte[] arrayBuffer) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
