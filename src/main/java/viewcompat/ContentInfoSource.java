package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/** AndroidX ContentInfoCompat's view of a platform ContentInfo (API 31+). */
public interface ContentInfoSource {
    ClipData getClip2();

    int getFlags();

    int getSource();

    ContentInfo getContentInfo();
}
