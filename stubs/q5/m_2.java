// Stands in for an immutable list under its shrunk name (Firebase's copy of Guava; no Firebase here): d is the size.
package q5;

public final class m_2 {
    private final Object[] items;
    public final int d;

    public m_2(Object... items) {
        this.items = items.clone();
        d = items.length;
    }

    public Object get(int index) {
        if (index < 0 || index >= d) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + d);
        }
        return items[index];
    }
}
