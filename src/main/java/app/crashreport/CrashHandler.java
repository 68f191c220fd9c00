/*
 * One class plays several callback roles, and the type passed at construction picks what each
 * callback does. Enabling through e either stores a flag, installs a default uncaught exception
 * handler and executes a batch of pending crash_shield requests, collects saved error reports into
 * a JSON array passed to a.a_2.q, or starts a repeating 500 ms task. onApplyWindowInsets maps
 * insets to padding or margins per screen type. As a task continuation, then logs the outcome and
 * deletes the report file, while apply encodes a request as UTF-8 bytes.
 */
package app.crashreport;

import D5.h_2;

import G5.O0_2;

import S0.A_2;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.H_2;
import com.facebook.internal.I_2;
import com.facebook.internal.t_2;
import com.facebook.internal.u_2;
import com.facebook.internal.w_2;
import com.facebook.s_2;
import com.facebook.y_2;
import com.facebook.z_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import fr.lornerix.DbExport;
import fr.lornerix.Recipe2Speech;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeExport;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import fr.lornerix.ShoppingListCompoActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x7.i_2;

public final class CrashHandler  implements W5.a_2 , t_2,  Continuation, d3.d_2, OnApplyWindowInsetsListener {

    /**
     * Fixed for the life of the instance; values 1, 9 and 10 have their own enable branches, 13 to
     * 28 their own inset branches, and any other value takes the default branch of both switches.
     */
    public final int type;

    public CrashHandler(int type) {this.type = type;}

    /**
     * Ignores its argument and fixes type at 2, which falls to the default branch in both e and
     * onApplyWindowInsets.
     */
    public  CrashHandler(J5.c_2 val) {type = 2;}

    /**
     * Acts only when enabled is true; false leaves the installed handler and every flag as they
     * were.
     */
    private void setEnabled(boolean enabled)
    {
        if (enabled)
        {
            // Holding the K2.a_2.b lock makes the check of K2.a_2.c and its assignment one step,
            // so two concurrent callers cannot both install a handler; a second call only logs a
            // warning.
            synchronized (K2.a_2.b) {
                {
                    HashSet HashSet = s_2.a_5;
                    if (H_2.a())
                        V5.e_2.u();

                    if (K2.a_2.c != null)
                        Log.w("K2.a", "Already enabled!");
                    else {
                        // The new K2.a_2 is built around whatever default handler was there
                        // before, which is null if none was set, and is kept in K2.a_2.c so later
                        // calls see it is installed.
                        Thread.UncaughtExceptionHandler var = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(K2.a_2.c = new K2.a_2(var));
                    }
                }
            }
            {
                w_2 obj = w_2.a ;
                // The request batch below is built only when w_2.a.b returns true for
                // u_2.CrashShield and, inside that, only when H_2.a() is true and I_2.K() is
                // false.
                if (obj.b(u_2.CrashShield)) {
                    N2.a_2.a = true;

                    if (H_2.a() && !I_2.K()) {
                        File[] crashShieldFileArray;
                        File var = a.a_2.k();
                        // A missing directory and a failed listing, where listFiles returns null,
                        // both give an empty array, so no requests are built and no batch is sent.
                        if (var == null)
                            crashShieldFileArray = new File[0];
                        else {
                            crashShieldFileArray = var.listFiles(new D5.g(4));
                            if (crashShieldFileArray == null)
                                crashShieldFileArray = new File[0];
                        }

                        ArrayList list = new ArrayList<>();
                        for (File file2 : crashShieldFileArray) {
                            I2.d_2 d = Y7.b_2.k(file2);
                            // Only files whose result passes d.a() become requests, each with a
                            // JSON body holding one crash_shield field set to d.toString().
                            if (d.a()) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("crash_shield", d.toString());
                                    String k = y_2.j;
                                    // Puts s_2.b() in front of /instruments; if it returned 123,
                                    // the path would be 123/instruments.
                                    String format = String.format("%s/instruments", Arrays.copyOf(new Object[]{s_2.b()}, 1));
                                    list.add(A_2.w(null, format, json, new I2.a_2(0, d)));
                                } catch (JSONException graphFarseException2) {
                                    // a report that cannot be serialised is skipped
                                }
                            }
                        }
                        // All requests go out together as one batch on the s_2.c() executor, and
                        // an empty list sends no batch at all.
                        if (!list.isEmpty()) {
                            com.facebook.A_2 batch = new com.facebook.A_2(list);
                            String k = y_2.j;
                            I_2.S(batch);
                            new z_2(batch).executeOnExecutor(s_2.c(), new Void[0]);
                        }
                    }
                    int shieversion = L2.a_2.a;
                }
            }
            {
                w_2 obj = w_2.a ;
                obj.b(u_2.ThreadCheck);
            }
        }
    }

    @Override
    public java.lang.Object apply(java.lang.Object parameter) {
        // The cast throws ClassCastException for anything that is not an O0_2; the string from
        // H5.a_2.a.w is then encoded as UTF-8 bytes.
        O0_2 logRequest = (O0_2)parameter;
        K5.a_2.b.getClass();
        return H5.a_2.a.w(logRequest).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void d(W5.b_2 provider) {
        provider.get().getClass();
        // this handler always fails once a value is available
        throw new ClassCastException();
    }

    @Override
    public void e(boolean enabled) {
        switch(type)
        {
            case 1:
                // Both branches together amount to storing enabled in w2.c_2.e.
                if (enabled){
                    w2.c_2.e.set(true);
                }
                else {
                    w2.c_2.e.set(false);
                }
                break;
            case 9:
                setEnabled(enabled);

                break;

            case 10 :     {
                // gather the saved error reports, at most 1000 of them
                if (enabled)
                {
                    HashSet HashSet = s_2.a_5;
                    if (H_2.a() && !I_2.K()) {
                        File[] errorLogFileArray;
                        // With no report directory the array is empty, yet a.a_2.q below is still
                        // called, with an empty JSON array.
                        File var = a.a_2.k();
                        if (var == null)
                            errorLogFileArray = new File[0];
                        else {
                            errorLogFileArray = var.listFiles(new D5.g(7));
                            i_2.d(errorLogFileArray, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                        }
                        ArrayList<M2.a_2> list = new ArrayList<>();
                        for (File file : errorLogFileArray) {
                            i_2.e(file, "file");
                            M2.a_2 errorReportData = new M2.a_2();
                            String name = file.getName();
                            i_2.d(name, "file.name");
                            {
                                errorReportData.a = name;
                                // a.a_2.p is given the file name; when it returns null neither
                                // field is set here, and the check below decides whether the
                                // report is kept.
                                JSONObject read = a.a_2.p(name);
                                if (read != null) {
                                    // A missing timestamp becomes 0 rather than null, whereas a
                                    // missing error_message stays null, so reports without a
                                    // message are dropped.
                                    errorReportData.c = Long.valueOf(read.optLong("timestamp", 0L));
                                    errorReportData.b = read.optString("error_message", null);
                                }
                                if (errorReportData.b != null && errorReportData.c != null) {
                                    list.add(errorReportData);
                                }
                            }
                        }
                        h_2 comparator = new h_2(6);
                        // The sort with h_2(6) reorders list itself, so the I2.a_2 passed below
                        // sees the same order as the JSON array.
                        if (list.size() > 1) {
                            Collections.sort(list, comparator);
                        }
                        JSONArray jSONArray = new JSONArray();
                        int i = 0;
                        // With 1500 kept reports, entries 0 to 999 go into the array and the loop
                        // stops at i = 1000, yet the full 1500-entry list is still handed to
                        // I2.a_2.
                        while (i < list.size()) {
                            if (i >= 1000) break;
                            jSONArray.put(list.get(i));
                            i++;
                        }
                        // Called even when the array is empty, with the string error_reports and
                        // an I2.a_2 holding the whole sorted list.
                        a.a_2.q("error_reports", jSONArray, new I2.a_2(1, list));
                    }
                }
            }
            break;
            // Every type other than 1, 9 and 10 lands here, including 2 from the J5.c_2
            // constructor.
            default:
                if (enabled) {
                    AtomicBoolean AtomicBoolean = J2.c_2.a_5;
                    // The class lock plus getAndSet(true) lets only the first enabled call in the
                    // process schedule the task; later calls, and calls with enabled false, do
                    // nothing, and nothing here resets the flag.
                    synchronized (J2.c_2.class) {
                    if (!J2.c_2.a_5.getAndSet(true)) {
                            HashSet HashSet2 = s_2.a_5;
                            if (H_2.a()) {
                                J2.c_2.a();
                            }
                            int i = 0;
                            // J2.a_2.d runs on J2.a_2.b at once (delay 0) and then every 500 ms;
                            // scheduleAtFixedRate keeps repeating it until the executor shuts down
                            // or a run throws.
                            J2.a_2.b.scheduleAtFixedRate(J2.a_2.d, (long) i, 500, TimeUnit.MILLISECONDS);
                        }
                    }
                }
        }
    }

    // applies the window insets for the screen selected by type
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Top padding or margin is always set to 0 or left unchanged; left, right and bottom come
        // from the insets. Cases 22 to 28 and the default return WindowInsetsCompat.CONSUMED
        // instead of the incoming insets.
        switch(type) {
            case 13:
                {
                    // setPadding replaces all four sides, so any top padding is overwritten with 0
                    // while left, right and bottom follow the mask 519 insets; type 19 does
                    // exactly the same.
                    Insets results = insets.getInsets(519);
                    view.setPadding(results.left, 0, results.right, results.bottom);
                    return insets;
                }
            case 14:
                {
                    Insets results = insets.getInsets(519);
                    // The cast needs the view's layout params to be ViewGroup.MarginLayoutParams
                    // or it throws ClassCastException; only the bottom margin changes, and type 17
                    // behaves identically.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = results.bottom;
                    view.setLayoutParams(layoutParams);
                    return insets;
                }
            case 15:
                {
                    Insets results = insets.getInsets(519);
                    // Unlike type 13 the bottom padding is forced to 0, so only the side insets
                    // are applied; type 21 matches this.
                    view.setPadding(results.left, 0, results.right, 0);
                    return insets;
                }
            case 16:
                {
                    insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = 0;
                    view.setLayoutParams(layoutParams);
                    return insets;
                }
            case 17:
                {
                    Insets results = insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = results.bottom;
                    view.setLayoutParams(layoutParams);
                    return insets;
                }
            case 18:
                {
                    insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Types 18 and 20 both reset the bottom margin to 0 whatever the insets say.
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    return insets;
                }
            case 19:
                {
                    Insets results = insets.getInsets(519);
                    view.setPadding(results.left, 0, results.right, results.bottom);
                    return insets;
                }
            case 20:
                {
                    insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    return insets;
                }
            case 21:
                {
                    Insets results = insets.getInsets(519);
                    view.setPadding(results.left, 0, results.right, 0);
                    return insets;
                }
            case 22:
                {
                    int flags = DbExport.DEFAULT_MODE;
                    // Reads the mask 647 rather than 519 and sets right and top padding to 0; type
                    // 26 is identical.
                    Insets results = insets.getInsets(647);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    view.setPadding(results.left, 0, 0, results.bottom);
                    return WindowInsetsCompat.CONSUMED;
                }
            case 23:
                {
                    int flags = Recipe2Speech.DEFAULT_FLAG;
                    Insets results = insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Margins rather than padding take the left, right and bottom insets, leaving
                    // the top margin untouched; type 27 does the same.
                    layoutParams.leftMargin = results.left;
                    layoutParams.bottomMargin = results.bottom;
                    layoutParams.rightMargin = results.right;
                    view.setLayoutParams(layoutParams);
                    return WindowInsetsCompat.CONSUMED;
                }
            case 24:
                {
                    float density = RecipeEdit.density;
                    WindowInsetsCompat impl = insets;
                    // Only the bottom value of the mask 655 insets is applied, as a bottom margin.
                    Insets results = impl.getInsets(655);
                    impl.isVisible(8);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = results.bottom;
                    view.setLayoutParams(layoutParams);
                    return WindowInsetsCompat.CONSUMED;
                }
            case 25:
                {
                    float density = RecipeEdit.density;
                    WindowInsetsCompat impl = insets;
                    // Unlike the other cases from 22 on, this one returns the incoming insets
                    // rather than CONSUMED; every side but the bottom gets 0 padding.
                    Insets results = impl.getInsets(655);
                    impl.isVisible(8);
                    int bottom = impl.getInsets(8).bottom;
                    view.setPadding(0, 0, 0, results.bottom);
                    return insets;
                }
            case 26:
                {
                    int flags = RecipeExport.DEFAULT_FLAG;
                    Insets results = insets.getInsets(647);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    view.setPadding(results.left, 0, 0, results.bottom);
                    return WindowInsetsCompat.CONSUMED;
                }
            case 27:
                {
                    int flags = RecipeWebView.DEFAULT_FLAG;
                    Insets results = insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = results.left;
                    layoutParams.bottomMargin = results.bottom;
                    layoutParams.rightMargin = results.right;
                    view.setLayoutParams(layoutParams);
                    return WindowInsetsCompat.CONSUMED;
                }
            case 28:
                {
                    int flags = ShoppingListActivity.defaultFlags;
                    Insets results = insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Same padding as types 13 and 19, but the insets are consumed; the default
                    // case repeats this for every other type.
                    view.setPadding(results.left, 0, results.right, results.bottom);
                    return WindowInsetsCompat.CONSUMED;
                }
            default:
                {
                    int flags = ShoppingListCompoActivity.defaultFlags;
                    Insets results = insets.getInsets(519);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    view.setPadding(results.left, 0, results.right, results.bottom);
                    return WindowInsetsCompat.CONSUMED;
                }
        }

    }

    /**
     * The Boolean returned becomes the continuation's result: true once the report was enqueued,
     * whatever happens to the file afterwards, and false otherwise.
     */
    @Override
    public java.lang.Object then(Task task) {
        if (task.isSuccessful()) {
            // On success the result must be a D5.a_2, whose b is logged and whose c is the File to
            // delete.
            D5.a_2 reportTooLarge = (D5.a_2) task.getResult();
            ProcessInfo    instance = ProcessInfo.INSTANCE;
            instance.logDebug("Crashlytics report successfully enqueued to DataTransport: " + reportTooLarge.b);
            File id = reportTooLarge.c;
            boolean delete = id.delete();
            // A failed delete is only logged as a warning and leaves the result true, so the file
            // stays on disk.
            if (delete) {
                instance.logDebug("Deleted report file: " + id.getPath());
            } else {
                instance.logWarning("Crashlytics could not delete report file: " + id.getPath(), null);
            }
            return   true;

        } else {
            // On failure no file is deleted, so the report file is kept.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return false;
        }
    }


}
