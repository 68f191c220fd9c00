// Stand-in for the android-rteditor library (not served by Maven Central): one character effect, kept as spans in the editor's text.
package com.onegravity.rteditor.effects;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.onegravity.rteditor.RTEditText;

/** Kind 0 bold, 1 italic, 2 underline, 3 font colour. */
public final class Effect<V> {
    final int kind;

    Effect(int kind) {
        this.kind = kind;
    }

    /** Whether span is this effect's span. */
    public boolean isSpan(Object span) {
        switch (kind) {
            case 0: return span.getClass() == StyleSpan.class && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case 1: return span.getClass() == StyleSpan.class && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case 2: return span.getClass() == UnderlineSpan.class;
            default: return span.getClass() == ForegroundColorSpan.class;
        }
    }

    private Object newSpan(Object value) {
        switch (kind) {
            case 0: return new StyleSpan(Typeface.BOLD);
            case 1: return new StyleSpan(Typeface.ITALIC);
            case 2: return new UnderlineSpan();
            default: return new ForegroundColorSpan((Integer) value);
        }
    }

    private Object valueOf(Object span) {
        return kind == 3 ? (Object) ((ForegroundColorSpan) span).getForegroundColor() : Boolean.TRUE;
    }

    /** The effect's value at the start of the editor's selection: TRUE or a colour, null when absent. */
    public Object valueInSelection(RTEditText editor) {
        Spannable text = editor.getText();
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        if (start < 0) return null;
        for (Object span : text.getSpans(start, end, Object.class)) {
            int s = text.getSpanStart(span), e = text.getSpanEnd(span);
            int f = text.getSpanFlags(span);
            // At a cursor: the span covers the text typed there (its end or start takes it in).
            boolean covers = start < end ? s < end && e > start
                    : (s < start && e > start) || (e == start && (f & 0x0F) == 0x02) || (s == start && (f & 0xF0) == 0x10);
            if (covers && isSpan(span)) return valueOf(span);
        }
        return null;
    }

    /**
     * Sets the effect on the selection, or at the cursor for the text typed next; a null or FALSE
     * value takes it off.
     */
    public void applyToSelection(RTEditText editor, V value) {
        Spannable text = editor.getText();
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        if (start < 0) return;
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isSpan(span)) continue;
            int s = text.getSpanStart(span), e = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            if (start < end ? (e <= start || s >= end) : (e < start || s > start)) continue;
            text.removeSpan(span);
            if (s < start) text.setSpan(newSpan(valueOf(span)), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) text.setSpan(newSpan(valueOf(span)), end, e, (flags & ~0xF0) | 0x20);
        }
        if (value != null && !Boolean.FALSE.equals(value)) {
            text.setSpan(newSpan(value), start, end, start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
}
