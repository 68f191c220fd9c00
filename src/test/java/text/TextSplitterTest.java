package text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSplitterTest {

    /**
     * The text export (ExportTools.formatIngredients, through AppUtils.splitLines) gets one entry
     * per ingredient: bullets dropped, spaces and blank lines collapsed, dot runs shortened, and
     * lines without a lower-case letter (headings, rules) skipped.
     */
    @Test
    public void ingredientBlockGivesOneCleanLinePerIngredient() {
        String text = "INGREDIENTS\n- 2  eggs\n\n\n* 100 g flour\n-----\n  a pinch of salt...\n";
        assertArrayEquals(new String[]{"2 eggs", "100 g flour", "a pinch of salt."},
                TextSplitter.splitLines(text));
    }
}
