package app.ralranor.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.common.reflect.p_2;
import sitedefserver.SiteDefServer;

/**
 * What the share screen hands a shared text to: a link goes to HtmlFetchTask (the page must be a
 * supported recipe page), other text to RecipeTextParseThread.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlFetchTaskTest {
    private static final String TART = "<html><head><script type=\"application/ld+json\">{\"@type\":\"Recipe\","
            + "\"name\":\"Lemon tart\",\"recipeIngredient\":[\"3 lemons\",\"200 g sugar\"],"
            + "\"recipeInstructions\":\"Bake the crust.\"}</script></head><body></body></html>";
    private static final String NEWS = "<html><head><title>News</title></head><body><p>Nothing to cook.</p></body></html>";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer site;
    private SiteDefServer definitions;
    private p_2 db;
    private Bundle result;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            result = msg.getData();
        }
    };

    @Before
    public void setUp() throws Exception {
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            byte[] page = ("/tart".equals(exchange.getRequestURI().getPath()) ? TART : NEWS).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        site.start();
        definitions = new SiteDefServer(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, definitions.url());
        db = new p_2(context);
    }

    @After
    public void tearDown() {
        System.clearProperty(AppUtils.SERVER_PROPERTY);
        definitions.stop();
        site.stop(0);
        db.q();
    }

    private Bundle run(MessageThread task) throws Exception {
        task.start();
        task.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private String pageUrl(String path) {
        return "http://127.0.0.1:" + site.getAddress().getPort() + path;
    }

    @Test
    public void sharedLinkImportsTheRecipePage() throws Exception {
        Bundle data = run(new HtmlFetchTask(handler, context, db, pageUrl("/tart"), null));

        long id = data.getLong("ID");
        assertTrue(String.valueOf(data), id > 0);
        assertEquals("Lemon tart", db.s0(id).name);
        assertEquals(pageUrl("/tart"), db.s0(id).url);
    }

    @Test
    public void sharedLinkToAPageWithoutRecipeIsRefused() throws Exception {
        Bundle data = run(new HtmlFetchTask(handler, context, db, pageUrl("/news"), null));

        assertEquals("SiteNotSupportedException", data.getString("error"));
        assertEquals(0, db.D0());
    }

    @Test
    public void sharedTextIsReadAsARecipe() throws Exception {
        RecipeTextParseThread task = new RecipeTextParseThread();
        task.handler = handler;
        task.parser = db;
        task.text = "Lemon tart\n\nIngredients:\n3 lemons\n200 g sugar\n\nDirections:\nBake the crust.\n";
        task.importer = new RecipeImporter();

        long id = run(task).getLong("ID");

        assertTrue(id > 0);
        assertEquals("Lemon tart", db.s0(id).name);
        assertTrue(db.s0(id).ingredients, db.s0(id).ingredients.contains("200 g sugar"));
    }
}
