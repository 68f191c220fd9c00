package app.cookbook.ui;

import fr.lornerix.MyCookBookApplication;

/**
 * Holds the application passed in; the reference never changes.
 */
public final class ApplicationRef {
    public final MyCookBookApplication application;

    public ApplicationRef(MyCookBookApplication application) {

        this.application = application;
    }
}
