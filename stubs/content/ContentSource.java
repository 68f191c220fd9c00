// Stands in for a Google Mobile Ads content source (no ads service here).
package content;

public interface ContentSource {
}
