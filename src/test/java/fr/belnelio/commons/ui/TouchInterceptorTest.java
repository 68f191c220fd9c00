package fr.belnelio.commons.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchInterceptorTest {

    private TouchInterceptor list;
    private int[] dropped;
    private int rowHeight;

    /** A list as CategoryListFragment sets it up: a header row, five rows and a drop listener. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new TouchInterceptor(activity, null);
        rowHeight = list.itemHeight;
        list.setDropListener((from, to) -> dropped = new int[]{from, to});
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.addHeaderView(row(activity, "3 categories"));
        list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[]{"A", "B", "C", "D", "E"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(activity, getItem(position));
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rowHeight * 8, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, rowHeight * 8);
    }

    private FrameLayout row(Activity activity, String text) {
        FrameLayout row = new FrameLayout(activity);
        TextView label = new TextView(activity);
        label.setText(text);
        row.addView(label);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        return row;
    }

    /** Presses at x in the middle of list position `from`, moves to the middle of row `over`, lifts. */
    private void drag(int x, int from, int over) {
        long t = SystemClock.uptimeMillis();
        int y = from * rowHeight + rowHeight / 2;
        int y2 = over * rowHeight + rowHeight / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y2, 0));
    }

    /** Grabbing a row by its right end and lowering it reports (from, to) in list positions. */
    @Test
    public void dragDownReportsFromAndTo() {
        // The dragged row's top ends in the lower half of position 4: it lands after it.
        drag(470, 2, 5);
        assertArrayEquals(new int[]{2, 4}, dropped);
    }

    /** A press outside the grab zone at the row's end is a plain touch: nothing is dropped. */
    @Test
    public void pressOutsideGrabZoneDropsNothing() {
        drag(100, 2, 5);
        assertNull(dropped);
        assertNull(list.dragView);
    }
}
