// Stands in for Google Play services common API internal class m_2 (no service here); only the members the app calls.
package com.google.android.gms.common.api.internal;

/** Tells a registered listener of an event (u), or that it could not be told (r). */
public interface m_2<L> {
    void u(L listener);

    void r();
}
