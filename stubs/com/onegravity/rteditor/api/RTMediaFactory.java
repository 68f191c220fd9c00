// Stand-in for the android-rteditor library (not served by Maven Central): the editor's media store (this editor keeps no media).
package com.onegravity.rteditor.api;

public interface RTMediaFactory {
}
