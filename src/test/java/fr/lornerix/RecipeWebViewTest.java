package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.cookbook.ui.RecipeHtmlBridge;
import app.ralranor.importer.AppUtils;
import com.google.common.reflect.p_2;
import fr.lornerix.activity.RecipeView;
import sitedefserver.SiteDefServer;

/**
 * Browsing a recipe site and importing the page shown. The WebView does not render here: the test
 * plays its part (page started, page finished, the page's script handing its HTML to the bridge).
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeWebViewTest {
    private static final String URL = "http://www.recipes.example/lemon-tart";
    private static final String PAGE = "<html><head><script type=\"application/ld+json\">{\"@type\":\"Recipe\","
            + "\"name\":\"Lemon tart\",\"recipeIngredient\":[\"3 lemons\",\"200 g sugar\"],"
            + "\"recipeInstructions\":\"Bake the crust.\"}</script></head><body><h1>Lemon tart</h1></body></html>";

    private final Context context = RuntimeEnvironment.getApplication();
    private SiteDefServer definitions;

    @Before
    public void startServer() throws Exception {
        definitions = new SiteDefServer(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, definitions.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        definitions.stop();
    }

    private RecipeWebView open() {
        RecipeWebView activity = Robolectric.buildActivity(RecipeWebView.class,
                new Intent(context, RecipeWebView.class).putExtra("url", URL)).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(activity.webView, URL, null);
        assertEquals(View.VISIBLE, activity.actionButton.getVisibility());
        client.onPageFinished(activity.webView, URL);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.getHtml("));
        return activity;
    }

    private static RecipeHtmlBridge bridge(RecipeWebView activity) {
        return (RecipeHtmlBridge) shadowOf(activity.webView).getJavascriptInterface("HtmlViewer");
    }

    /** Waits for the import thread, then returns the screen the import opened. */
    private static Intent importResult(RecipeWebView activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        activity.importTask.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertImported(Intent opened) {
        assertEquals(RecipeView.class.getName(), opened.getComponent().getClassName());
        p_2 db = new p_2(context);
        assertEquals("Lemon tart", db.s0(opened.getLongExtra("_id", -1)).name);
        assertEquals(URL, db.s0(opened.getLongExtra("_id", -1)).url);
        db.q();
    }

    @Test
    public void importButtonImportsThePageShown() throws Exception {
        RecipeWebView activity = open();
        bridge(activity).getHtml(PAGE);

        activity.actionButton.performClick();

        assertImported(importResult(activity));
    }

    @Test
    public void importAskedBeforeThePageHtmlArrivedStartsWhenItArrives() throws Exception {
        RecipeWebView activity = open();

        activity.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.importTask);

        bridge(activity).getHtml(PAGE);
        assertImported(importResult(activity));
    }
}
