// Stands in for a library's paged data source: loads count items from start and answers through the callback.
package loader;

import adapters.CallbackAdapter;

public interface ItemSource {
    void request(CallbackAdapter callback, int start, int count);
}
