// Stand-in for the AppLovin SDK's core object; no AppLovin SDK here.
package com.applovin.impl.sdk;

public final class k_2 {
}
