// Stands in for the Facebook native protocol helpers under their shrunk name (reading a Facebook app's reply intent).
package com.facebook.internal;

import android.content.Intent;
import android.os.Bundle;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import java.util.UUID;

public final class K_2 {
    private K_2() {
    }

    /** The call id of a reply. */
    public static UUID f(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bridge = j(i(intent)) ? intent.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS") : null;
        String id = bridge != null ? bridge.getString("action_id") : intent.getStringExtra("com.facebook.platform.protocol.CALL_ID");
        try {
            return id == null ? null : UUID.fromString(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The protocol version of a reply. */
    public static int i(Intent intent) {
        return intent.getIntExtra("com.facebook.platform.protocol.PROTOCOL_VERSION", 0);
    }

    /** Whether the version passes its arguments in bundles. */
    public static boolean j(int version) {
        return version >= 20140701;
    }

    /** The error a reply carries, or null. */
    public static FacebookException g(Bundle error) {
        if (error == null) {
            return null;
        }
        String type = error.getString("error_type", error.getString("com.facebook.platform.status.ERROR_TYPE"));
        String description = error.getString("error_description", error.getString("com.facebook.platform.status.ERROR_DESCRIPTION"));
        if (type != null && type.equalsIgnoreCase("UserCanceled")) {
            return new FacebookOperationCanceledException(description);
        }
        return new FacebookException(description);
    }
}
