package com.google.common.reflect;

/**
 * String joins of the database adapter's SQL.
 */
public final class Concat {
    private Concat() {
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatNumber(String text, long number) {
        return text + number;
    }
}
