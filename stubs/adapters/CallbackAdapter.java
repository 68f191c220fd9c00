// Stands in for a library's adapter around a paged-list load callback: hands the loaded items on.
package adapters;

import java.util.List;

import callbacks.ItemCallback;

public final class CallbackAdapter implements ItemCallback {
    public final ItemCallback callback;

    public CallbackAdapter(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItems(List<?> items, int position) {
        callback.onItems(items, position);
    }
}
