// Stand-in for the android-rteditor library (not served by Maven Central): the editor's link to its host screen.
package com.onegravity.rteditor.api;

public interface RTProxy {
}
