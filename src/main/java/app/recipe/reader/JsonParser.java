package app.recipe.reader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads a media-store Uri for MediaUriLoader: through its file path when the app still has legacy
 * external storage, else through the Uri itself, handing on to the matching Glide loader.
 */
final class JsonParser implements DataFetcher {
    /** The media column that holds a row's file path. */
    static final String[] sharedState = {MediaStore.MediaColumns.DATA};

    private final Context context;
    private final ModelLoader fileLoader;
    private final ModelLoader uriLoader;
    private final Uri uri;
    private final int width;
    private final int height;
    private final Options options;
    private final Class dataClass;
    private volatile boolean cancelled;
    private volatile DataFetcher delegate;

    JsonParser(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            ModelLoader.LoadData data = Environment.isExternalStorageLegacy()
                    ? fileLoader.buildLoadData(queryFile(), width, height, options)
                    : uriLoader.buildLoadData(uri, width, height, options);
            if (data == null) {
                callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                return;
            }
            delegate = data.fetcher;
            if (cancelled) {
                cancel();
            } else {
                delegate.loadData(priority, callback);
            }
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    private File queryFile() throws FileNotFoundException {
        Cursor cursor = context.getContentResolver().query(uri, sharedState, null, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Failed to media store entry for: " + uri);
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (path == null || path.length() == 0) {
                throw new FileNotFoundException("File path was empty in media store for: " + uri);
            }
            return new File(path);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void cleanup() {
        DataFetcher current = delegate;
        if (current != null) {
            current.cleanup();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        DataFetcher current = delegate;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
