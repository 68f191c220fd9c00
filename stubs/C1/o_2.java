// Stands in for a Play Billing list listener under its shrunk name (e = the answer's list).
package C1;

import java.util.List;

public interface o_2 {
    void e(List<?> items);
}
