// Stands in for Google datatransport's uploader provider (no transport service here).
package widget;

import providers.ValueProvider;

public interface SessionStateHolder extends ValueProvider {
}
