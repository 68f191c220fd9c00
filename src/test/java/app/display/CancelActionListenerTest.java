package app.display;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dialogs' cancel buttons: FileNameDialog (kind 13) cancels, the shopping-list picker (kind 22) only dismisses. */
@RunWith(RobolectricTestRunner.class)
public class CancelActionListenerTest {

    private static boolean[] clickNegative(int kind) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean cancelled = new AtomicBoolean();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("file name")
                .setNegativeButton("Cancel", new CancelActionListener(kind))
                .setOnCancelListener(d -> cancelled.set(true))
                .show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        return new boolean[] {dialog.isShowing(), cancelled.get()};
    }

    @Test
    public void cancelButtonCancelsOrOnlyDismissesByKind() {
        boolean[] fileName = clickNegative(13);
        assertFalse(fileName[0]);
        assertTrue(fileName[1]);
        boolean[] picker = clickNegative(22);
        assertFalse(picker[0]);
        assertFalse(picker[1]);
    }
}
