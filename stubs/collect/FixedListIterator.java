// Stands in for Play Billing's bundled read-only list iterator (a shrunk Guava UnmodifiableListIterator).
package collect;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class FixedListIterator implements ListIterator<Object> {
    private final List<?> list;
    private int position;

    public FixedListIterator(List<?> list, int position) {
        if (position < 0 || position > list.size()) {
            throw new IndexOutOfBoundsException("index " + position + " of " + list.size());
        }
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object item) {
        throw new UnsupportedOperationException();
    }
}
