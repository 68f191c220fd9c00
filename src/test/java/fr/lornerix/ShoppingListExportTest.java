package fr.lornerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.widget.Toolbar;

import com.google.common.reflect.p_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * HTML export of a shopping list (menu of the items screen) into the cache folder. Needs the JVM flag
 * --add-opens=java.base/java.io=ALL-UNNAMED (Robolectric closes the export's ParcelFileDescriptor streams
 * through java.io.FileDescriptor internals).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListExportTest {

    private static File listPage(File cache) {
        File[] exports = cache.listFiles((dir, name) -> name.startsWith("my_cookbook_shop_lists"));
        if (exports == null || exports.length == 0) {
            return null;
        }
        File page = new File(exports[0], "Weekend.html");
        return page.isFile() ? page : null;
    }

    @Test
    public void htmlExportWritesTheListPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        p_2 db = new p_2(app);
        long listId = db.x("Weekend", "", 0L, 0L, 0L, 0L);
        db.o(listId, "eggs", -1L, 1, 0, false, false);
        db.o(listId, "milk", -1L, 1, 1, false, false);
        Intent intent = new Intent(app, ShoppingListCompoActivity.class).putExtra("shoppingListId", listId);
        ShoppingListCompoActivity items = Robolectric.buildActivity(ShoppingListCompoActivity.class, intent).setup().get();

        ((Toolbar) items.findViewById(R.id.toolbar_component)).getMenu().performIdentifierAction(2131296889, 0);
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        File page = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            page = listPage(items.getCacheDir());
            if (page != null && new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("</ul>")) {
                break;
            }
            Thread.sleep(20);
        }
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<li>eggs</li>"));
        assertTrue(html, html.contains("<li class=\"checked\">milk</li>"));
        db.q();
    }
}
