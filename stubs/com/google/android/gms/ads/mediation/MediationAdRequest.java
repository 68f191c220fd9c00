// Stands in for Google Mobile Ads' mediation request description (no ad network here).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
