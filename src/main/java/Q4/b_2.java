package Q4;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import i.d_2;

/**
 * Material's MaterialAlertDialogBuilder under its obfuscated name. Callers fill its params {@code c}
 * directly; k() hands them to the real builder and creates the dialog.
 */
public class b_2 extends MaterialAlertDialogBuilder {

    public final Object c;

    public b_2(Context context) {
        super(context);
        c = new d_2(getContext());
    }

    public final b_2 B(CharSequence text, DialogInterface.OnClickListener listener) {
        ((d_2) c).i = text;
        ((d_2) c).j = listener;
        return this;
    }

    public final b_2 C(int textId, DialogInterface.OnClickListener listener) {
        return D(getContext().getText(textId), listener);
    }

    public final b_2 D(CharSequence text, DialogInterface.OnClickListener listener) {
        ((d_2) c).g = text;
        ((d_2) c).h = listener;
        return this;
    }

    public final b_2 E(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public final b_2 F(int titleId) {
        ((d_2) c).d = getContext().getText(titleId);
        return this;
    }

    public final AlertDialog k() {
        d_2 params = (d_2) c;
        if (params.d != null) setTitle(params.d);
        if (params.e != null) setCustomTitle(params.e);
        if (params.f != null) setMessage(params.f);
        if (params.g != null) setPositiveButton(params.g, params.h);
        if (params.i != null) setNegativeButton(params.i, params.j);
        if (params.k != null) setNeutralButton(params.k, params.l);
        setCancelable(params.m);
        if (params.n != null) setOnCancelListener(params.n);
        if (params.s != null) setView(params.s);
        return create();
    }
}
