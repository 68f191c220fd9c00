package core;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.snackbar.Snackbar;

/**
 * A snackbar's action. Kind 21 (the image download could not write the image folder): opens this
 * app's system settings page, where the storage permission is granted.
 */
public final class SnackbarAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SnackbarAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Snackbar snackbar = (Snackbar) target;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", snackbar.context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        snackbar.context.startActivity(intent);
    }
}
