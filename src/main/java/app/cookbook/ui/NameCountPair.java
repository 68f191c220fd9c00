/*
 * Mutable label and count pair; the empty constructor leaves them at null and 0.
 */
package app.cookbook.ui;

public final class NameCountPair {
    public String label;
    public int count;

    public NameCountPair(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public NameCountPair() {
    }
}
