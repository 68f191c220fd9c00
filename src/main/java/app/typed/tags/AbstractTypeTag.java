package app.typed.tags;

/**
 * Abstract base extending g that always passes 0 to the parent constructor.
 */
public abstract class AbstractTypeTag extends com.facebook.appevents.g {
    protected AbstractTypeTag() {
        super(0);
    }
}
