package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import fr.lornerix.ShoppingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher shortcuts' router: meal planner, shopping lists, anything else to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class FeatureActivityTest {

    private static String routed(String featureParam) {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), FeatureActivity.class);
        if (featureParam != null) {
            shortcut.putExtra("featureParam", featureParam);
        }
        Activity router = Robolectric.buildActivity(FeatureActivity.class, shortcut).setup().get();
        assertTrue(router.isFinishing());
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        return next.getComponent().getClassName();
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        assertEquals(MealPlannerActivity.class.getName(), routed("mealplanner2"));
        assertEquals(ShoppingListActivity.class.getName(), routed("shoppinglists2"));
        assertEquals(CookBookLicenseActivity.class.getName(), routed("unknown"));
        assertEquals(CookBookLicenseActivity.class.getName(), routed(null));
    }

    /** The launcher's static shortcuts (res/xml/shortcuts.xml): each one's intent, routed. */
    @Test
    public void launcherShortcutsOpenTheMealPlannerAndTheShoppingLists() throws Exception {
        String ns = "http://schemas.android.com/apk/res/android";
        android.content.res.XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(fr.lornerix.R.xml.shortcuts);
        java.util.List<String> screens = new java.util.ArrayList<>();
        for (int event = xml.next(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == org.xmlpull.v1.XmlPullParser.START_TAG && "intent".equals(xml.getName())) {
                assertEquals(FeatureActivity.class.getName(), xml.getAttributeValue(ns, "targetClass"));
            } else if (event == org.xmlpull.v1.XmlPullParser.START_TAG && "extra".equals(xml.getName())) {
                assertEquals("featureParam", xml.getAttributeValue(ns, "name"));
                screens.add(routed(xml.getAttributeValue(ns, "value")));
            }
        }
        assertEquals(java.util.Arrays.asList(MealPlannerActivity.class.getName(), ShoppingListActivity.class.getName()), screens);
    }
}
