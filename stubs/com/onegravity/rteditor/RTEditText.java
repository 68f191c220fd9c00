// Stand-in for the android-rteditor library (not served by Maven Central): an EditText whose rich text is read and written as HTML.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

public class RTEditText extends EditText {
    RTManager manager;
    boolean richText = true;

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows content, read as HTML when useRTFormatting, else as plain text. */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        richText = useRTFormatting;
        if (!useRTFormatting) {
            setText(content);
            return;
        }
        CharSequence text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        int end = text.length();
        // A closing paragraph adds line ends that the row never had; an explicit <br> keeps its own.
        if (!content.trim().endsWith("br>")) {
            while (end > 0 && text.charAt(end - 1) == '\n') end--;
        }
        setText(text.subSequence(0, end));
    }

    public String getText(RTFormat format) {
        return format == RTFormat.HTML ? toHtml(getText()) : getText().toString();
    }

    /** Bold, italic, underline and colour spans as tags; line ends as <br/> plus a newline. */
    static String toHtml(Spanned text) {
        StringBuilder html = new StringBuilder();
        int length = text.length();
        for (int i = 0, next; i < length; i = next) {
            next = text.nextSpanTransition(i, length, Object.class);
            StringBuilder close = new StringBuilder();
            for (Object span : text.getSpans(i, next, Object.class)) {
                if (text.getSpanStart(span) >= next || text.getSpanEnd(span) <= i) continue;
                String tag;
                if (span.getClass() == StyleSpan.class && ((StyleSpan) span).getStyle() == Typeface.BOLD) tag = "b";
                else if (span.getClass() == StyleSpan.class && ((StyleSpan) span).getStyle() == Typeface.ITALIC) tag = "i";
                else if (span.getClass() == UnderlineSpan.class) tag = "u";
                else if (span.getClass() == ForegroundColorSpan.class) tag = "font";
                else continue;
                if (tag.equals("font")) {
                    html.append(String.format("<font color=\"#%06X\">", ((ForegroundColorSpan) span).getForegroundColor() & 0xFFFFFF));
                } else {
                    html.append('<').append(tag).append('>');
                }
                close.insert(0, "</" + tag + ">");
            }
            for (int j = i; j < next; j++) {
                char c = text.charAt(j);
                if (c == '<') html.append("&lt;");
                else if (c == '>') html.append("&gt;");
                else if (c == '&') html.append("&amp;");
                else if (c == '\n') html.append("<br/>\n");
                else html.append(c);
            }
            html.append(close);
        }
        return html.toString();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (manager != null) manager.onSelectionChanged(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (manager != null && focused) manager.activate(this);
    }
}
