// Stands in for the Firebase Analytics (measurement) result receiver under its shrunk name: a(bundle) hands over the answer.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class L_2 {
    public Bundle result;

    public void a(Bundle answer) {
        result = answer;
    }
}
