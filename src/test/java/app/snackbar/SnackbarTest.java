package app.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fr.lornerix.R;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {

    private Context context;
    private FrameLayout content;
    private View anchor;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        content = new FrameLayout(context);
        content.setId(android.R.id.content);
        LinearLayout screen = new LinearLayout(context);
        content.addView(screen);
        anchor = new View(context);
        screen.addView(anchor);
    }

    @Test
    public void syncStartedNoticeStaysUntilDismissed() {
        Snackbar bar = Snackbar.make(anchor);
        assertSame(content, bar.targetParent);
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.view.getChildAt(0);
        assertEquals(context.getString(R.string.sync_started), layout.getMessageView().getText().toString());

        bar.show();
        assertSame(content, bar.view.getParent());
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertSame(content, bar.view.getParent());

        bar.dispatchDismiss(0);
        assertNull(bar.view.getParent());
    }

    @Test
    public void newNoticeReplacesTheShownOne() {
        Snackbar first = Snackbar.make(anchor);
        first.show();
        Snackbar second = Snackbar.make(anchor);
        second.show();

        assertNull(first.view.getParent());
        assertSame(content, second.view.getParent());
        second.dispatchDismiss(0);
        assertNull(second.view.getParent());
    }

    @Test
    public void viewOutsideAnyFrameIsRefused() {
        View alone = new View(context);
        assertThrows(IllegalArgumentException.class, () -> Snackbar.make(alone));
    }
}
