// Stands in for Google Play services' data holder (rows of named string columns; no Play services here to send one).
package com.google.android.gms.common.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.io.Closeable;

public final class DataHolder implements Parcelable, Closeable {
    /** Status code and row count. */
    public final int e;
    public final int q;
    private final Bundle columns;
    private boolean closed;

    public DataHolder(int statusCode, Bundle columns, int rowCount) {
        this.e = statusCode;
        this.columns = columns;
        this.q = rowCount;
    }

    /** The window a row is in: one window holds every row. */
    public int p(int row) {
        return 0;
    }

    /** The text of a column in a row. */
    public String o(int row, int window, String column) {
        String[] values = columns.getStringArray(column);
        return values == null || row >= values.length ? null : values[row];
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(e);
        out.writeBundle(columns);
        out.writeInt(q);
    }

    public static final Creator<DataHolder> CREATOR = new Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel in) {
            int status = in.readInt();
            Bundle columns = in.readBundle(DataHolder.class.getClassLoader());
            return new DataHolder(status, columns, in.readInt());
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };
}
