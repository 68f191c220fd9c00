// Stands in for Google datatransport's payload transformer under its shrunk name (no transport service here).
package d3;

public interface d_2 {
    Object apply(Object value);
}
