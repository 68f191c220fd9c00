package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syncserver.LocalServer.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.widget.LinearLayout;

import app.cookbook.ui.RecipeData;
import com.google.common.reflect.p_2;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;
import server.SyncClient;
import syncserver.LocalServer;

/** A scanned recipe in the editor shows the pages the scan page kept; a page opens in the image viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageViewerActivityTest.DescriptorDecoder.class)
public class ImageViewerActivityTest {
    /**
     * The host's one missing piece: Robolectric's legacy graphics has no decoder for a file
     * descriptor on SDK 35 (ImageView.setImageURI of a content URI ends there); it decodes the
     * descriptor as the stream that it can read.
     */
    @Implements(ImageDecoder.class)
    public static class DescriptorDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new java.io.FileInputStream(fd), new byte[4096], source);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LocalServer account = new LocalServer();

    @Test
    public void scannedPageOpensInTheImageViewer() throws Exception {
        // The scan page made the recipe on the server and kept its scanned page; the app synced it.
        String token = syncserver.WebLogin.token(account.server, "chef", "secret");
        fr.lornerix.sync.CookBookWebUtils.saveSyncToken(app, token, "chef");
        long serverId = SyncClient.sendRecipes(token, null, System.currentTimeMillis(),
                java.util.Collections.singletonList(new RecipeData("Scanned soup", "", "", "leeks", "Boil.", "")), "web", false)[0].serverId;
        new fr.lornerix.sync.SyncThread(app, new android.os.Handler(android.os.Looper.getMainLooper())).run();
        p_2 db = new p_2(app);
        long id = db.B0(serverId).recipeId;
        db.q();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        account.server.addScannedImage("chef", serverId, png.toByteArray());

        // The editor as the scan page's "edit" link opens it.
        RecipeEdit editor = Robolectric.buildActivity(RecipeEdit.class, new Intent(app, RecipeEdit.class).putExtra("_id", id)).setup().get();
        LinearLayout pages = editor.findViewById(R.id.scan_images_layout);
        waitUntil(() -> pages.getChildCount() > 0);
        assertEquals(1, pages.getChildCount());
        pages.getChildAt(0).performClick();

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The page goes to the viewer as a file, which it shows through the app's FileProvider.
        assertTrue(new java.io.File(viewer.getStringExtra("IMAGE_PATH")).length() > 0);
        ImageViewerActivity shown = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(8, shown.imageView.getDrawable().getIntrinsicWidth());
    }
}
