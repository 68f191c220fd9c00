package images;

import android.content.Context;
import android.os.Environment;

import app.util2.AppUtils;

import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.io.IOException;

/**
 * Moves the recipe images of older versions, kept in the shared "MyCookBook" folder, into the
 * app's current image directory. Stored image paths keep working because an image missing at its
 * stored path is looked up by name in the current image directory.
 */
public final class ImageMigrator {

    private ImageMigrator() {
    }

    /** Copies every legacy image that the current image directory does not hold yet. */
    public static void migrate(Context context) throws NoSDCardException {
        File target = new File(AppUtils.getImageDirectory(context));
        File legacy = new File(Environment.getExternalStorageDirectory(), "MyCookBook");
        File[] files = legacy.listFiles();
        if (files == null || legacy.getAbsoluteFile().equals(target.getAbsoluteFile())) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp"))) {
                try {
                    AppUtils.copyFile(file, new File(target, file.getName()), false);
                } catch (IOException e) {
                    app.ralranor.importer.AppUtils.logWarning(context, "Can't migrate image " + file, e);
                }
            }
        }
    }
}
