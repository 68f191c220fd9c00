// Stand-in for the android-rteditor library (not served by Maven Central): a formatting toolbar that shows the active editor's state.
package com.onegravity.rteditor;

import android.text.Layout;
import android.view.ViewGroup;

import com.onegravity.rteditor.fonts.RTTypeface;

public interface RTToolbar {
    void setToolbarListener(RTToolbarListener listener);

    void removeToolbarListener();

    ViewGroup getToolbarContainer();

    void setToolbarContainer(ViewGroup toolbarContainer);

    void setBold(boolean bold);

    void setItalic(boolean italic);

    void setUnderline(boolean underline);

    void setStrikethrough(boolean strikethrough);

    void setSuperscript(boolean superscript);

    void setSubscript(boolean subscript);

    void setBullet(boolean bullet);

    void setNumber(boolean number);

    void setAlignment(Layout.Alignment alignment);

    void setFont(RTTypeface font);

    void setFontSize(int sizeSp);

    void setFontColor(int fontColor);

    void setBGColor(int bgColor);

    void removeFontColor();

    void removeBGColor();
}
