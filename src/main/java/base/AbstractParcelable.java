package base;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Play services' safe-parcelable base (play-services-basement), as the wear parcels name it. */
public abstract class AbstractParcelable extends AbstractSafeParcelable {
}
