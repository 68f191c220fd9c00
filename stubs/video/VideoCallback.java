// Stands in for Facebook Audience Network's video listener (no Facebook ads here).
package video;

public interface VideoCallback {
    void onVideoComplete();
}
