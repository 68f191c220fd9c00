// Stand-in for the android-rteditor library (not served by Maven Central): what a toolbar tells its editors.
package com.onegravity.rteditor;

import com.onegravity.rteditor.effects.Effect;

public interface RTToolbarListener {
    /** Sets (or with FALSE/null takes off) an effect on the active editor's selection. */
    <V> void onEffectSelected(Effect<V> effect, V value);

    /** Clears the formatting of the active editor's selection. */
    void onToolbarAction();
}
