package W1;

import android.os.Bundle;

/**
 * Crashlytics' receiver of analytics events under its shrunk name.
 */
public interface a_2 {
    void s(Bundle event);
}
