// Stands in for an ads SDK's image-load request (no ads service here).
package loading;

public interface LoadRequest {
}
