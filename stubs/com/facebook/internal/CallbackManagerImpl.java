// Stands in for the Facebook SDK's callback manager: no Facebook activity is ever started here, so no result is one of its calls.
package com.facebook.internal;

import android.content.Intent;
import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
