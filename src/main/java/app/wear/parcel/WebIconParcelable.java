/*
 * Value object for an icon URL with a width and a height. equals, hashCode and toString cover the
 * same three fields, and writeToParcel emits url, width and height as fields 1, 2 and 3.
 */
package app.wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import base.AbstractParcelable;
import parcel.AppWorkScheduler;

public final class WebIconParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<WebIconParcelable> CREATOR = new MultiParcelCreator(18);
    public final String url;
    public final int width;
    public final int height;

    public WebIconParcelable(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WebIconParcelable.class != o.getClass()) return false;
        WebIconParcelable bitmapIcon = (WebIconParcelable) o;
        // The ints are compared first and the url last through Objects.equals, so a null url
        // equals only another null url.
        return width == bitmapIcon.width && height == bitmapIcon.height && Objects.equals(url, bitmapIcon.url);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(url, width, height);
    }

    @Override
    public final String toString() {
        // For example, width 48 and height 32 give WebIconParcelable{48x32 - followed by the url
        // and a closing brace.
        return "WebIconParcelable{" + width + "x" + height + " - " + url + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = AppWorkScheduler.beginHeader(20293, dest);
        AppWorkScheduler.writeString(dest, 1, url);
        AppWorkScheduler.writeHeader(dest, 2, 4);
        dest.writeInt(width);
        AppWorkScheduler.writeHeader(dest, 3, 4);
        dest.writeInt(height);
        AppWorkScheduler.endHeader(o, dest);
    }
}
