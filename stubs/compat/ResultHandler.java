// Stands in for Firebase components' lazy provider (no Firebase here): get() gives the component.
package compat;

public interface ResultHandler {
    Object get();
}
