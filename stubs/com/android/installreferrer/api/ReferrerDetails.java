// Stands in for the Play Install Referrer details (no Play Store here): the referrer bundle.
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    public final Bundle a;

    public ReferrerDetails(Bundle bundle) {
        a = bundle;
    }
}
