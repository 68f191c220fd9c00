package U;

/**
 * A ContentInfoCompat (androidx core: content handed to a view, e.g. pasted or dropped), under
 * its shrunk name; a holds the platform content.
 */
public final class f_2 {
    public final fr.lornerix.sync.b_2 a;

    public f_2(fr.lornerix.sync.b_2 compat) {
        a = compat;
    }
}
