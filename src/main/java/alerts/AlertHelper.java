package alerts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

/** Builds the app's simple message dialogs. */
public final class AlertHelper {

    private AlertHelper() {
    }

    /** A dialog showing {@code message} with an OK button that closes it. */
    public static AlertDialog create(Context context, CharSequence message) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }

    /**
     * Asks to report a failed import: OK shares the details (the shared text and the URL, when
     * given, and the error details) as an e-mail text.
     */
    public static AlertDialog createDetailsDialog(final Context context, String text, String url, String details) {
        final StringBuilder report = new StringBuilder();
        if (url != null) report.append("URL : ").append(url).append('\n');
        if (text != null) report.append("Text : ").append(text).append('\n');
        if (details != null) report.append('\n').append(details);
        return new AlertDialog.Builder(context)
                .setMessage(fr.lornerix.R.string.ask_report_bug_to_dev)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, report.toString());
                    context.startActivity(Intent.createChooser(intent, null));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** An indeterminate spinner with the message; the caller shows it. */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Writes the app and Android versions to the log file, so the mailed log starts with them. */
    public static void prepareLogShare(Context context) throws java.io.IOException {
        String version = app.ralranor.importer.AppUtils.getAppVersion(context);
        app.logging.LogFileHelper.INSTANCE.append(context, "version " + version + ", Android " + android.os.Build.VERSION.RELEASE
                + " (" + android.os.Build.MODEL + ")");
    }

    /** Offers the log file at {@code uri} to an e-mail app as an attachment. */
    public static void sendLogEmail(Context context, android.net.Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"android@panfolio.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Panfolio log");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Send mail...");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
