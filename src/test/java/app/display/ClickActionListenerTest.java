package app.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.recipe.ui.ReportErrorDialog;
import fr.lornerix.R;

/** Error report by e-mail: OK in the report dialog opens a mail chooser with the stack trace. */
@RunWith(RobolectricTestRunner.class)
public class ClickActionListenerTest {

    @Test
    public void okInReportDialogMailsTheStackTrace() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        ReportErrorDialog report = new ReportErrorDialog();
        Bundle args = new Bundle();
        args.putString("stacktrace", "java.lang.IllegalStateException: boom");
        report.setArguments(args);
        report.show(activity.getSupportFragmentManager(), "report");
        ShadowLooper.idleMainLooper();

        Dialog dialog = report.getDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("android@panfolio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Panfolio Error", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("java.lang.IllegalStateException: boom"));
        assertTrue(body, body.contains(FragmentActivity.class.getName()));
    }
}
