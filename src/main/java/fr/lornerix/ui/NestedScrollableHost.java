package fr.lornerix.ui;

import listeners.PreDrawCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Must be used when put ViewPager2 in a ViewPager2.
 */
public class NestedScrollableHost extends FrameLayout {
	public int touchSlop=0;

	public float initialX=0, initialY=0;
	public ViewPager2 viewPager;
	
	public NestedScrollableHost(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Distance in pixels a move must exceed before a direction is chosen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnPreDrawListener(new PreDrawCallback(this, 1));
	}

	public final boolean canChildScroll(int orientation, float delta) {
		// The sign is flipped because a positive finger delta scrolls content back toward its
		// start. Only the sign matters for the canScroll calls. The first child must exist.
		int direction = -(int) delta;
		View child = getChildAt(0);
		switch (orientation) {
			case ViewPager2.ORIENTATION_HORIZONTAL:
				return child.canScrollHorizontally(direction);
			case ViewPager2.ORIENTATION_VERTICAL:
				return child.canScrollVertically(direction);
			default:
				// Only the two ViewPager2 orientations are accepted.
				throw new IllegalArgumentException();
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Until viewPager is set, this behaves like a plain FrameLayout.
		if (viewPager == null) {
			return super.onInterceptTouchEvent(ev);
		}

		int orientation = viewPager.getOrientation();

		// Early return if child can't scroll in same direction as parent
		if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
			return super.onInterceptTouchEvent(ev);
		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			initialX = ev.getX();
			initialY = ev.getY();
			// Prevent parent from stealing events before we know which direction user wants to scroll
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float isVpHorizontal =
					orientation == ViewPager2.ORIENTATION_HORIZONTAL ? (float) 1 : 0;
			float dx = ev.getX() - initialX;
            float dy = ev.getY() - initialY;

			// Assuming ViewPager2 touch-slop is 2x touch-slop of child
			float scaledDx = Math.abs(dx) * (isVpHorizontal != 0 ? .5f : 1f);
			float scaledDy = Math.abs(dy) * (isVpHorizontal != 0 ? 1f : .5f);
			
			if (scaledDx > touchSlop || scaledDy > touchSlop) {
				// True when the dominant scaled axis is across the pager's axis. Example with a
				// horizontal pager, touchSlop 8, dx 10 and dy 12: scaledDx is 5 and scaledDy is
				// 12, so the gesture counts as perpendicular.
				if (isVpHorizontal == (scaledDy > scaledDx ? (float) 1 : 0)) {
					// Gesture is perpendicular, allow all parents to intercept
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				else {
					// Gesture is parallel, query child if movement in that direction is possible
					if (canChildScroll(orientation, isVpHorizontal == 0 ? dy : dx)) {
						// Child can scroll, disallow all parents to intercept
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					else {
						// Child cannot scroll, allow all parents to intercept
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
		}

		// This view never intercepts by itself. It only changes whether ancestors may intercept.
		return super.onInterceptTouchEvent(ev);
	}
}
