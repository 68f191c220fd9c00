package storage;

import android.content.Context;

import java.io.File;

import fr.lornerix.utils.file.NoSDCardException;

/**
 * The files the app keeps in its cache folder (where Dropbox downloads land).
 */
public final class FileStorage {

    public final File directory;

    private FileStorage(File directory) {
        this.directory = directory;
    }

    public static FileStorage getInstance(Context context) {
        return new FileStorage(context.getCacheDir());
    }

    /** The stored file of that name, or null when there is none. */
    public File getFile(String name) throws NoSDCardException {
        if (directory == null) {
            throw new NoSDCardException();
        }
        File file = new File(directory, name);
        return file.exists() ? file : null;
    }
}
