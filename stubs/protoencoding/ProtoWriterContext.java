// Stands in for Firebase encoders' protobuf writer (no Firebase here): the stream and the encoders by class.
package protoencoding;

import encoding.TypeEncoder;

import java.io.OutputStream;
import java.util.Map;

public final class ProtoWriterContext {
    public final OutputStream stream;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final TypeEncoder fallbackEncoder;

    public ProtoWriterContext(OutputStream stream, Map objectEncoders, Map valueEncoders, TypeEncoder fallbackEncoder) {
        this.stream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
