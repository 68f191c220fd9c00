/*
 * Abstract base extending g that passes its int to the parent constructor.
 */
package app.typed.tags;

public abstract class AbstractEnumTypeTag extends com.facebook.appevents.g {
    public AbstractEnumTypeTag(int i) {
        super(i);
    }
}
