// Stands in for an ads SDK's image-load callback (no ads service here).
package callbacks;

public interface LoadCallback {
}
