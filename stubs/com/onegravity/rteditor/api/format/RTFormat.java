// Stand-in for the android-rteditor library (not served by Maven Central): the formats an editor's text is read in.
package com.onegravity.rteditor.api.format;

public enum RTFormat {
    PLAIN_TEXT, HTML
}
