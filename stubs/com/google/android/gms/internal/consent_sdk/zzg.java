// Stands in for Google UMP consent SDK internal class zzg (no service here): a consent-form error (code, message) and a() = it as a FormError.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

public class zzg extends Exception {
    private final int code;

    public zzg(int code, String message) {
        super(message);
        this.code = code;
    }

    public FormError a() {
        return new FormError(code, getMessage());
    }
}
