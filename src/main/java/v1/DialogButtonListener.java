package v1;

import java.util.Arrays;

/** Array helper of the watch screens. */
public final class DialogButtonListener {

    private DialogButtonListener() {
    }

    /** The elements of first followed by those of second, in a new array. */
    public static <T> T[] flatten(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
