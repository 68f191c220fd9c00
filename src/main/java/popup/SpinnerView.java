package popup;

import android.content.Context;
import android.widget.Spinner;

/** A spinner that shows its choices in its own drop-down popup. */
public class SpinnerView extends Spinner {
    public SpinnerPopup popup;

    public SpinnerView(Context context) {
        super(context);
    }

    public SpinnerPopup getInternalPopup() {
        return popup;
    }
}
