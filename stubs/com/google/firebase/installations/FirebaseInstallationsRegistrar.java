// Stand-in for Firebase's installations registrar: an installation id made on this device (no Firebase here).
package com.google.firebase.installations;

import components.ComponentContainer;

import java.util.UUID;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return UUID.randomUUID().toString();
    }
}
