// Stand-in for the android-rteditor library (not served by Maven Central): a named font the toolbar can show.
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class RTTypeface {
    public final String name;
    public final Typeface typeface;

    public RTTypeface(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }
}
