package i;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * AppCompat's AlertController.AlertParams under its obfuscated name: the fields callers of Q4.b_2
 * set (title, custom title, message, buttons, cancelable, cancel listener, view).
 */
public class d_2 {

    public final Context a;
    public CharSequence d;
    public View e;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public boolean m = true;
    public DialogInterface.OnCancelListener n;
    public View s;

    public d_2(Context context) {
        a = context;
    }
}
