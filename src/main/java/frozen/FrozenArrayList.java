package frozen;

import java.util.AbstractList;

/**
 * An immutable list over an array (Guava's ImmutableList role): equal to any list with the same
 * elements in the same order.
 */
public class FrozenArrayList extends AbstractList<Object> {
    public static final FrozenArrayList EMPTY = new FrozenArrayList(new Object[0], 0);

    private final Object[] items;
    private final int size;

    FrozenArrayList(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
