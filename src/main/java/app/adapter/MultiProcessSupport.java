/*
 * Reports multi-process support only when the base class check passes and the "MULTI_PROCESS"
 * lookup succeeds, then asks the glue factory's statics whether multi-process mode is enabled.
 */
package app.adapter;

import com.google.android.gms.internal.measurement.b2_2;

import webmessage.WebkitStatics;

public final class MultiProcessSupport extends MultiProcessBase {

    public MultiProcessSupport(String iterable, String abstractSet, int appEventType) {
        super(iterable, abstractSet, appEventType);
    }

    @Override
    public final boolean isSupported() {
        if (!super.isSupported()) {
            return false;
        }
        if (b2_2.o("MULTI_PROCESS")) {
            int marker = WebkitStatics.initMarker;
            // Without the glue feature the statics cannot be queried, so an exception is thrown
            // instead of returning false.
            if (!WebkitFeatures.glueFeature.isSupported()) {
                throw WebkitFeatures.unsupportedOperation();
            }
            return GlueHolder.factory.getStatics().isMultiProcessEnabled();
        }
        return false;
    }
}
