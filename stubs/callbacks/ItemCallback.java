// Stands in for a library's paged-list load callback (only passed on here): told the items loaded from a position.
package callbacks;

import java.util.List;

public interface ItemCallback {
    void onItems(List<?> items, int position);
}
