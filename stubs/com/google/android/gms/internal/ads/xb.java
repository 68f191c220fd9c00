// Stands in for Google Mobile Ads internal class xb (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Splits text into words and hashes words. */
public class xb {
    /** The words of text (runs of letters or digits); keepCase false lowercases them. */
    public static String[] r(String text, boolean keepCase) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (Character.isLetterOrDigit(c)) {
                word.append(keepCase ? c : Character.toLowerCase(c));
            } else if (word.length() > 0) {
                words.add(word.toString());
                word.setLength(0);
            }
        }
        return words.toArray(new String[0]);
    }

    /** A word's hash. */
    public static int a(String word) {
        return word.toLowerCase(Locale.US).hashCode();
    }
}
