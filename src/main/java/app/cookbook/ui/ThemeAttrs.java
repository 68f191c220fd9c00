/*
 * A fixed, ordered array of three theme attribute ids, shared as a constant.
 */
package app.cookbook.ui;

import fr.lornerix.R;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {
            R.attr.textColorFade,
            R.attr.tabsColor,
            R.attr.listBackgroundShaded,
    };
}
