package V0;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A connection over a SupportSQLiteDatabase (androidx sqlite) under its shrunk name.
 */
public final class a_2 implements b1.a_2 {
    public final SupportSQLiteDatabase database;

    public a_2(SupportSQLiteDatabase database) {
        this.database = database;
    }
}
