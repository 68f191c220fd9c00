// Stands in for the Facebook SDK's error-report ordering under its shrunk name (kind 6): newest report first.
package D5;

import java.util.Comparator;

import M2.a_2;

public class h_2 implements Comparator<a_2> {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(a_2 first, a_2 second) {
        return Long.compare(second.c, first.c);
    }
}
