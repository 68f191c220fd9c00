// Stands in for Google UMP's consent-form load-failure listener under its shrunk name (no consent service here).
package q4;

import com.google.android.ump.FormError;

public interface i_2 {
    void onConsentFormLoadFailure(FormError error);
}
