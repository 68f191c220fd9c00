package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** Text helper of the watch screens. */
public final class u1_2 {

    private u1_2() {
    }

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
