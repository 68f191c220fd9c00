package com.onegravity.rteditor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.effects.Effects;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LxScratchTest {
    @Test
    public void roundTrip() {
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        RTEditText e = new RTEditText(c);
        RTManager m = new RTManager(new RTApi(c, null, null), null);
        m.registerEditor(e, true);
        e.setRichTextEditing(true, "200 g <b>flour</b>&nbsp;<br>&nbsp;sifted");
        System.out.println("TEXT[" + e.getText().toString().replace("\u00A0", "~").replace("\n", "\\n") + "]");
        System.out.println("HTML[" + e.getText(RTFormat.HTML).replace("\u00A0", "~").replace("\n", "\\n") + "]");
        e.setRichTextEditing(true, "<p>eggs</p>");
        System.out.println("HTML2[" + e.getText(RTFormat.HTML).replace("\n", "\\n") + "]");
        m.activate(e);
        e.setSelection(0, 4);
        m.onEffectSelected(Effects.ITALIC, true);
        m.onEffectSelected(Effects.FONTCOLOR, 0xFF0000);
        System.out.println("HTML3[" + e.getText(RTFormat.HTML).replace("\n", "\\n") + "]");
        e.setSelection(1, 3);
        m.onEffectSelected(Effects.ITALIC, false);
        System.out.println("HTML4[" + e.getText(RTFormat.HTML).replace("\n", "\\n") + "]");
        m.onToolbarAction();
        System.out.println("HTML5[" + e.getText(RTFormat.HTML).replace("\n", "\\n") + "]");
    }
}
