// Stand-in for an SDK-internal value mapping function.
package functions;

public interface ValueMapper {
    Object mapLong(Object value);
}
