package fr.lornerix.sync;

import android.view.ContentInfo;

/**
 * The API 31 form of a ContentInfoCompat (androidx core), under the shrunk name R8 gave it in
 * this package: the platform ContentInfo it wraps.
 */
public final class b_2 {
    public final ContentInfo a;

    public b_2(ContentInfo contentInfo) {
        a = contentInfo;
    }
}
