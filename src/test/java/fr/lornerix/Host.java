package fr.lornerix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import fr.lornerix.activity.MainActivity;

/**
 * Starts the program under Robolectric and prints what its screens show:
 * {@code mvn -B test -Dtest=Host} starts the manifest's launcher; {@code -Dstart=main} starts
 * behind the licence gate at MainActivity; {@code -Dtest=Host#watch} starts the watch program.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = "main".equals(System.getProperty("start"))
                ? new Intent(app, MainActivity.class)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the background work that answers the screen (e.g. the licence check) come back.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        show(activity);
        // A fresh start offers the sign-in first; "Not now" goes on to the recipe list.
        DialogFragment login = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("loginDialog");
        if (login != null) {
            System.out.println("== pressing \"Not now\"");
            login.getDialog().findViewById(R.id.login_skip_button).performClick();
            ShadowLooper.idleMainLooper();
            show(activity);
        }
    }

    @Test
    @Config(application = fr.lornerix.wear.RalranorWearApplication.class)
    public void watch() {
        Activity activity = Robolectric.buildActivity(fr.lornerix.wear.CookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        show(activity);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        NavigationView drawer = activity.findViewById(R.id.drawer_menu);
        if (drawer != null) {
            System.out.println("== drawer");
            for (int i = 0; i < drawer.getMenu().size(); i++) {
                MenuItem item = drawer.getMenu().getItem(i);
                System.out.println("  " + item.getTitle());
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        System.out.println("== next screen: " + Shadows.shadowOf(activity).getNextStartedActivity());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup && !(view instanceof NavigationView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
