package support;

import android.database.Cursor;
import android.net.Uri;

/** AndroidX FontProvider's query client: queries a font provider and releases it. */
public interface CursorProvider {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
