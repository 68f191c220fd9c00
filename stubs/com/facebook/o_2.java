// Stands in for the Facebook SDK's result callback under its shrunk name (onError = e).
package com.facebook;

public interface o_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void e(FacebookException error);
}
