// Stand-in for the Facebook Audience Network fallback of its dynamically loaded ad classes: it remembers the last method called on the fallback proxy.
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;

public class f_2 {
    /** The last method called on the proxy (toString excluded). */
    public Method a;
}
