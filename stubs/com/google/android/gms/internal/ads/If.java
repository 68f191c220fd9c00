// Stands in for Google Mobile Ads internal class If (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import java.util.PriorityQueue;

/** Word-shingle hashing of page text: rolling hashes modulo 1073807359 with multiplier 16785407. */
public class If {
    private static final long MOD = 1073807359L;
    private static final long MULTIPLIER = 16785407L;

    /** The hash of the first count words. */
    public static long x(int count, String[] words) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            hash = (hash * MULTIPLIER % MOD + (xb.a(words[i]) + 2147483647L) % MOD) % MOD;
        }
        return hash;
    }

    /** count words from start, joined by spaces. */
    public static String n(String[] words, int start, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = start; i < start + count && i < words.length; i++) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(words[i]);
        }
        return text.toString();
    }

    /** base to the power exponent, modulo 1073807359. */
    public static long c(int exponent, long base) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result = result * base % MOD;
        }
        return result;
    }

    /** Keeps the maxItems highest hashes seen (each once) in the queue, lowest first. */
    public static void u(int maxItems, long hash, String text, int wordCount, PriorityQueue<g6_2> queue) {
        g6_2 entry = new g6_2(hash, text, wordCount);
        if (queue.contains(entry)) {
            return;
        }
        queue.add(entry);
        if (queue.size() > maxItems) {
            queue.poll();
        }
    }
}
