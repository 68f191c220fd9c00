// Stands in for the Wear data layer's data-event notifier (a device link, not here): with no listener fed from it, running it releases the event rows.
package dispatch;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderRunner implements Runnable {
    private final DataHolder dataHolder;

    /** kind 2: the data events of a listener. */
    public DataHolderRunner(int kind, DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    public void run() {
        dataHolder.close();
    }
}
