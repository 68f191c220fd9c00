package frozen;

import java.util.ListIterator;

/**
 * A read-only iterator over an immutable list.
 */
public final class FrozenListIterator {
    private final ListIterator<Object> iterator;

    public FrozenListIterator(FrozenArrayList list) {
        iterator = list.listIterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }
}
