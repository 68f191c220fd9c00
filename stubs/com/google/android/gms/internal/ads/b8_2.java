// Stand-in for the Google Mobile Ads SDK's flag table: only the search-ads page path, read from a property.
package com.google.android.gms.internal.ads;

public final class b8_2 {

    public static final Flag d = new Flag("ads.search.path", "");

    private b8_2() {
    }

    public static final class Flag {
        private final String key;
        private final String defaultValue;

        Flag(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public Object s() {
            return System.getProperty(key, defaultValue);
        }
    }
}
