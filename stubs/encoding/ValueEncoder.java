// Stands in for Firebase encoders' value encoder (no Firebase here).
package encoding;

import java.io.IOException;

import protoencoding.ProtoWriterContext;

public interface ValueEncoder {
    void encode(Object value, ProtoWriterContext context) throws IOException;
}
