// Stands in for the Facebook SDK's parcelable upload resource (a file descriptor or a content Uri) under its shrunk name.
package com.facebook;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class x_2 implements Parcelable {
    private final Parcelable resource;

    public x_2(ParcelFileDescriptor file) {
        this.resource = file;
    }

    public x_2(Uri uri) {
        this.resource = uri;
    }

    @Override
    public int describeContents() {
        return resource.describeContents();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(resource, flags);
    }

    public static final Creator<x_2> CREATOR = new Creator<x_2>() {
        @Override
        public x_2 createFromParcel(Parcel in) {
            Parcelable p = in.readParcelable(x_2.class.getClassLoader());
            return p instanceof Uri ? new x_2((Uri) p) : new x_2((ParcelFileDescriptor) p);
        }

        @Override
        public x_2[] newArray(int size) {
            return new x_2[size];
        }
    };
}
