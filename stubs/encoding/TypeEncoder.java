// Stands in for Firebase encoders' object encoder (no Firebase here).
package encoding;

public interface TypeEncoder extends ValueEncoder {
}
