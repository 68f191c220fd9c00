package sorting;

import androidx.documentfile.provider.DocumentFile;

import app.ralranor.importer.CacheRecord;

import java.util.Comparator;

/**
 * Orders file listings newest first. Kind 1 compares the CacheRecord entries of a remote folder
 * by timestamp; the other kinds (2: import list, 8: last backup, 9: backups to keep, 10: backup
 * to offer) compare backup-folder documents by lastModified.
 */
public final class FileSortComparator implements Comparator<Object> {

    public final int kind;

    public FileSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 1:
                return Long.compare(((CacheRecord) second).timestamp, ((CacheRecord) first).timestamp);
            default:
                return Long.compare(((DocumentFile) second).lastModified(), ((DocumentFile) first).lastModified());
        }
    }
}
