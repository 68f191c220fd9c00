/*
 * Abstract base extending g that passes its int to the parent constructor.
 */
package app.typed.tags;

public abstract class IntTypeTag extends com.facebook.appevents.g {
    public IntTypeTag(int i) {
        super(i);
    }
}
