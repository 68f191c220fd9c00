// Stands in for a Google Mobile Ads ad overlay (no ads here): the ad view it shows, if any.
package adsui;

public class AdOverlay {
    public ActiveView activeView;

    /** The overlay's ad view; H() tells it the overlay event it waits for happened. */
    public interface ActiveView {
        void H();
    }
}
