// Stands in for Google Mobile Ads AdOverlayInfoParcel (no service here): the overlay's fields as read from a parcel.
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;

import app.dispatch.ActionIntentParcel;
import app.info.ParcelableInfo;
import app.model.ActionParcel;

public class AdOverlayInfoParcel {
    public final ActionIntentParcel intent;
    public final IBinder[] binders;
    public final String url;
    public final boolean expanded;
    public final String trackingUrl;
    public final int orientation;
    public final int width;
    public final String[] texts;
    public final ActionParcel menu;
    public final ParcelableInfo info;
    public final boolean useTutorial;
    public final long timestamp;

    public AdOverlayInfoParcel(ActionIntentParcel intent, IBinder caller, IBinder expandedObject, IBinder fullImage, IBinder frame,
            String url, boolean expanded, String trackingUrl, IBinder assetObject, int orientation, int width, String fullImage2,
            ActionParcel menu, String preview, ParcelableInfo info, IBinder json, String source, String cutout, String customMark,
            IBinder schedule, IBinder packet, IBinder httpFrame, boolean useTutorial, long timestamp) {
        this.intent = intent;
        this.binders = new IBinder[] {caller, expandedObject, fullImage, frame, assetObject, json, schedule, packet, httpFrame};
        this.url = url;
        this.expanded = expanded;
        this.trackingUrl = trackingUrl;
        this.orientation = orientation;
        this.width = width;
        this.texts = new String[] {fullImage2, preview, source, cutout, customMark};
        this.menu = menu;
        this.info = info;
        this.useTutorial = useTutorial;
        this.timestamp = timestamp;
    }
}
