package preference;

import android.database.Cursor;
import android.net.Uri;

/**
 * A content provider client that answers one query (e.g. a font provider) and is closed after.
 */
public interface CursorProvider {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
