/*
 * Background thread that runs one of two jobs for a RecipeEdit, chosen by the action code, then
 * posts an empty message to one of the editor's handlers. Action 0 copies the file at mPath into
 * the shared Pictures collection under its own file name, through MediaStore from API 29 and by
 * direct file write before that, then notifies mainImageHandler. Any other action deletes the
 * temporary file at mAdditionalImagePath and notifies additionalImageHandler. The message is sent
 * whether or not the work succeeded, because IO errors are only logged.
 */
package app.cookbook.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.ralranor.importer.AppUtils;

import fr.lornerix.RecipeEdit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;


public final class ImageSaveThread extends Thread {
    public final RecipeEdit editor;
    public final int action;

    public ImageSaveThread(RecipeEdit editor, int action) {
        super();
        this.action = action;
        this.editor = editor;
    }

    @Override
    public void run() {
        final int action = this.action;
        switch (action) {
            case 0:
                final Handler handler = editor.mainImageHandler;
                // A null mPath skips the copy, but the handler is still notified below.
                String path = editor.mPath;
                if (path != null) {
                    // copy the picture into the public Pictures folder
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    File file = new File(path);
                    try {
                        InputStream inputStream = new FileInputStream(file);
                        OutputStream outputStream;
                        Uri uri = Uri.fromFile(file);
                        String url = uri.toString();
                        // The extension is lowercased before lookup, so cake.JPG still finds the
                        // MIME type registered for jpg.
                        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
                        String mimeType;
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        String extLow = ext.toLowerCase();
                        mimeType = mimeTypeMap.getMimeTypeFromExtension(extLow);
                        String directory;
                        // From API 29 the copy goes into a new MediaStore row carrying the display
                        // name, MIME type and Pictures relative path; requireNonNull stops the
                        // copy if the insert returns null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            final ContentResolver resolver = editor.getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            Objects.requireNonNull(imageUri);
                            outputStream = resolver.openOutputStream(imageUri);
                        } else {
                            // Before API 29 the file is written straight into the public Pictures
                            // directory, replacing any file of the same name.
                            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                            File outFile = new File(directory, fileName);
                            FileOutputStream fileStream = new FileOutputStream(outFile);
                            outputStream = fileStream;
                        }
                        app.util2.AppUtils.copyStream(inputStream, outputStream);
                    } catch (IOException e) {
                        // A copy failure is only logged; execution still falls through to notify
                        // the handler.
                        AppUtils.logError(editor, "error copying image", e);
                    }
                }
                // The message carries an empty Bundle, so the handler receives only the signal and
                // no result data.
                Message msg = handler.obtainMessage();
                Bundle b = new Bundle();
                msg.setData(b);
                handler.sendMessage(msg);
                return;
            default:
                final Handler handler2 = editor.additionalImageHandler;
                // This action only deletes the temporary additional image, then notifies
                // additionalImageHandler.
                AppUtils.logDebug(editor, "mAdditionalImagePath:" + editor.mAdditionalImagePath);
                if (editor.mAdditionalImagePath != null) {
                    AppUtils.deleteTempFile(editor.mAdditionalImagePath);
                }
                Message msg2 = handler2.obtainMessage();
                Bundle b2 = new Bundle();
                msg2.setData(b2);
                handler2.sendMessage(msg2);
                return;
        }
    }
}
