// Stands in for Play Billing's bundled array-backed immutable list (a shrunk Guava RegularImmutableList): the first size items of an array.
package collect;

public final class ArrayBackedList extends FixedList {
    private final Object[] items;
    private final int size;

    public ArrayBackedList(Object[] items, int size) {
        if (size < 0 || size > items.length) {
            throw new IndexOutOfBoundsException("size " + size + " of " + items.length);
        }
        this.items = items;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size);
        }
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
