// Stands in for Firebase Crashlytics' user metadata (no Firebase here): the metadata store and the user id.
package session;

import java.util.concurrent.atomic.AtomicMarkableReference;
import metadata.SessionMetadataStore;

public final class SessionStateHolder {
    public final SessionMetadataStore metadataStore;
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);

    public SessionStateHolder(SessionMetadataStore metadataStore) {
        this.metadataStore = metadataStore;
    }
}
