package frozen;

/**
 * Factories of immutable lists (Guava's ImmutableList statics).
 */
public final class FrozenList {
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(FrozenArrayList.EMPTY);

    private FrozenList() {
    }

    /** The first length elements of array as an immutable list; the array is taken, not copied. */
    public static FrozenArrayList fromArray(int length, Object[] array) {
        return length == 0 ? FrozenArrayList.EMPTY : new FrozenArrayList(array, length);
    }
}
