package util;

/**
 * String building step of the database adapter's SQL: the number and the closing text are
 * appended to the started builder.
 */
public final class Builders {
    private Builders() {
    }

    public static String finish(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
