package files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.documentfile.provider.DocumentFile;

import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for backup folders, content URIs and checksums. chars holds the hex digits md5
 * writes.
 */
public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private CharTable() {
    }

    /** Children of dir whose name filter accepts (the filter gets a null directory). */
    public static DocumentFile[] listFiles(DocumentFile dir, FilenameFilter filter) {
        List<DocumentFile> accepted = new ArrayList<>();
        for (DocumentFile child : dir.listFiles()) {
            if (filter == null || filter.accept(null, child.getName())) {
                accepted.add(child);
            }
        }
        return accepted.toArray(new DocumentFile[0]);
    }

    /** Display name of a content URI, or its last path segment. */
    public static String getFileName(Uri uri, Context context) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * The location a URI names, readable and comparable: a tree or document URI gives its last
     * document id ("primary:MyCookBook"), any other URI its decoded path.
     */
    public static String toDisplayString(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if ("content".equals(uri.getScheme()) && !segments.isEmpty()) {
            return segments.get(segments.size() - 1);
        }
        return uri.getPath();
    }

    /** The "_data" column of the rows selection picks, or null when there is none. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        return null;
    }

    /** Lower-case hex MD5 of everything the stream still holds; the stream is left open. */
    public static String md5(InputStream inputStream) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(chars[(b >> 4) & 15]).append(chars[b & 15]);
        }
        return hex.toString();
    }
}
