// Stands in for the Wear data layer's callback binder used when listeners are re-registered (a device link, not here).
package wearable;

import android.os.Binder;

public class ListenerCallbackHolder extends Binder {
}
