/*
 * Carries one deferred UI action, picked by type: 0 finishes a license check, 1 sets a bottom
 * sheet state, 2 applies a typeface style, and any other value forwards a navigation event. The
 * fields are shared across these cases, so owner, data and code mean something different for each
 * type, and each constructor fills them to match.
 */
package app.ralranor.support;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fr.lornerix.R;

import t.a_2;
import t.g;

public final class LicenseRunnable implements Runnable{

    public final int type;
    public final Object owner;
    public final int code;
    public final Object data;

    /**
     * postResult uses this form with type 0: owner is the LicenseChecker, code the result and data
     * an error string or null.
     */
    public LicenseRunnable(int code,int type,Object owner, Object data) {
        this.type=type;
        this.owner=owner;
        this.code=code;
        this.data=data;
    }
    public LicenseRunnable(BottomSheetBehavior behavior,View view, int state){
        type=1;
        owner=behavior;
        data=view;
        code=state;
    }

    public LicenseRunnable(TextView textView, Typeface tf, int tn){
        type=2;
        data=textView;
        owner=tf;
        code=tn;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0: {
                LicenseChecker checker = (LicenseChecker) owner;
                checker.activity.setProgressBarIndeterminateVisibility(false);

                if (checker.checkingDialog != null) {
                    // Dismissing with state loss allowed avoids an exception if the activity
                    // already saved its state; nulling the field stops a later result from
                    // dismissing twice.
                    checker.checkingDialog.dismissAllowingStateLoss();
                    checker.checkingDialog = null;
                }
                // Access needs code 0 and either the matching market or a policy that still allows
                // access; for example, code 0 with a denying policy shows the error dialog.
                if (code == 0 && (checker.marketName.equals(checker.activity.getString(R.string.telegram_url)) || checker.policy.allowAccess())) {
                    LicenseChecker.allowAccess = true;
                    LicenseChecker.checkComplete = true;
                    checker.activity.onLicensed();
                } else {
                    LicenseChecker.allowAccess = false;
                    LicenseChecker.checkComplete = true;
                    ErrorDialogFragment dialog = new ErrorDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("market", checker.marketName);
                    // For type 0, data must be a String or null, or this cast throws.
                    String str = (String) data;
                    if (str != null)
                        args.putString("errorCode", str);
                    dialog.setArguments(args);
                    dialog.setCancelable(false);
                    dialog.show(checker.activity.getSupportFragmentManager(), "notLicensedDialog");
                }
                break;
            }
            case 1:{
                ((BottomSheetBehavior) owner).setState(code);
                break;}
            case 2:{
                ((TextView)data).setTypeface((Typeface)owner,code);
                break;
            }

            default:{
                // Every unlisted type assumes owner is a g and data a Bundle; any other objects
                // throw ClassCastException here.
                a_2 listener=((g) owner).b_4;
                Bundle extra=(Bundle)data;
                listener.onNavigationEvent(code,extra);
                break;
            }
        }
    }
}
