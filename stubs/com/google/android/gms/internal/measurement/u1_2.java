// Stands in for Google Analytics measurement internal class u1_2 (no service here); only the members the app calls: l = the watch screens' line splitter.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class u1_2 {

    /** The non-blank lines of text, trimmed. */
    public static String[] l(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines.toArray(new String[0]);
    }
}
