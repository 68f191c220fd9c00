// Stands in for Facebook Audience Network's native ad (no Facebook ads here): the listener of its video.
package ads;

import video.VideoCallback;

public class NativeAdHolder {
    public VideoCallback videoListener;
}
