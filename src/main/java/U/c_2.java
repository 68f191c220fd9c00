package U;

import android.net.Uri;
import android.os.Bundle;

/**
 * The builder of a ContentInfoCompat (androidx core), under its shrunk name: b sets the link
 * Uri, d the flags.
 */
public interface c_2 {
    f_2 build();

    void b(Uri linkUri);

    void d(int flags);

    void setExtras(Bundle extras);
}
