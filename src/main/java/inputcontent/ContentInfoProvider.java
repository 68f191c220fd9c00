package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

/** AndroidX InputContentInfoCompat's implementation role: content uri, description, link uri, platform info, permission request. */
public interface ContentInfoProvider {
    Uri c();

    ClipDescription getDescription();

    Uri f();

    Object j();

    void e();
}
