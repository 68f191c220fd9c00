// Stand-in for the Wear data layer: the nodes offering a capability (no paired watch here).
package com.google.android.gms.wearable;

public interface CapabilityInfo {
}
