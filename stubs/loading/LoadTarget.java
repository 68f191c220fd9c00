// Stands in for an ads SDK's image-load target (no ads service here).
package loading;

public interface LoadTarget {
}
