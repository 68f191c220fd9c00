// Stands in for Play Billing's bundled immutable list (a shrunk Guava ImmutableList): fromArray wraps the first size items of an array, listIterator walks a list read-only.
package collect;

import java.util.AbstractList;

public abstract class FixedList extends AbstractList<Object> {
    public static final FixedListIterator EMPTY_ITERATOR = new FixedListIterator(new ArrayBackedList(new Object[0], 0), 0);

    public static ArrayBackedList fromArray(int size, Object[] items) {
        return new ArrayBackedList(items, size);
    }

    @Override
    public FixedListIterator listIterator(int index) {
        return new FixedListIterator(this, index);
    }
}
