package c1;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * A SupportSQLiteOpenHelper (androidx sqlite) under its shrunk name: y opens the writable
 * database.
 */
public final class c_2 {
    public final SupportSQLiteOpenHelper helper;

    public c_2(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SupportSQLiteDatabase y() {
        return helper.getWritableDatabase();
    }
}
