package library;

import java.util.Set;

/** Holds the registered library versions that a user-agent header is built from, with the shared version registrar. */
public final class VersionPublisher {
    public final Set<LibraryVersion> versions;
    public final MultiTypeWrapper registrar;

    public VersionPublisher(Set<LibraryVersion> versions, MultiTypeWrapper registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }
}
