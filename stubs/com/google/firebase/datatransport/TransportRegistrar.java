// Stand-in for Firebase's transport registrar: the three transport factories it provides, as plain named holders (no Firebase here).
package com.google.firebase.datatransport;

import components.ComponentContainer;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return new Factory("cct");
    }

    public static Object b(ComponentContainer container) {
        return new Factory("legacy");
    }

    public static Object c(ComponentContainer container) {
        return new Factory("default");
    }

    public static final class Factory {
        public final String name;

        Factory(String name) {
            this.name = name;
        }
    }
}
