package app.alert;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat alert dialog whose parts are set through its controller before it is first shown.
 */
public class AlertDialog2 extends AlertDialog {
    public final DialogController controller;

    public AlertDialog2(Context context, int theme) {
        super(context, resolveDialogTheme(context, theme));
        controller = new DialogController(getContext(), this);
    }

    /** A full theme resource id is kept; otherwise the context theme's alertDialogTheme is used. */
    public static int resolveDialogTheme(Context context, int theme) {
        if (((theme >>> 24) & 255) >= 1) {
            return theme;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        controller.applyTo(this);
        super.onCreate(savedInstanceState);
    }
}
