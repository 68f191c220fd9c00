// Stand-in for the Facebook SDK's CallbackManager: no Facebook call is ever pending here, so no result is consumed.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** True when the result belonged to a pending Facebook call and was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
