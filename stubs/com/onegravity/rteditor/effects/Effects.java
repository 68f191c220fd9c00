// Stand-in for the android-rteditor library (not served by Maven Central): the effects the editor's toolbar offers.
package com.onegravity.rteditor.effects;

public final class Effects {
    public static final Effect<Boolean> BOLD = new Effect<>(0);
    public static final Effect<Boolean> ITALIC = new Effect<>(1);
    public static final Effect<Boolean> UNDERLINE = new Effect<>(2);
    public static final Effect<Integer> FONTCOLOR = new Effect<>(3);

    private Effects() {
    }
}
