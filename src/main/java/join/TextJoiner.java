package join;

import java.util.Iterator;

/**
 * Guava's Joiner in its plainest form: the parts' texts with a separator between them, null parts
 * written as nullText.
 */
public final class TextJoiner {
    private final String separator;
    private final String nullText;

    public TextJoiner(String separator, String nullText) {
        this.separator = separator;
        this.nullText = nullText;
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = parts.iterator();
        while (iterator.hasNext()) {
            Object part = iterator.next();
            builder.append(part == null ? nullText : part.toString());
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
