/*
 * Lets a list be reordered by dragging rows. A down press near a row's trailing edge (right in
 * left-to-right layouts, left otherwise) is caught in onInterceptTouchEvent. That copies the row
 * into a bitmap, shows it in a half-transparent overlay window and records the start position.
 * onTouchEvent then moves the overlay with the finger, resizes rows to show where it would land,
 * scrolls near the edges, and on release passes the start and target positions to the
 * DropListener. removeDragView tears down the overlay, and resetChildLayouts restores row heights
 * and visibility.
 */
package fr.belnelio.commons.ui;

import dragdrop.DragListener;
import dragdrop.DropListener;
import dragdrop.RemoveListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

    /**
     * ListView subclass that mediates drag and drop resorting of items.
     */
    public class TouchInterceptor extends ListView
    {
        /**
         * Floating copy of the dragged row, set when a drag starts and cleared by removeDragView;
         * onTouchEvent only runs its drag handling while this is non-null.
         */
        public ImageView dragView;
        public WindowManager windowManager;
        /**
         * Layout of the overlay window; onTouchEvent rewrites its x, y and alpha and pushes them
         * with updateViewLayout.
         */
        public WindowManager.LayoutParams windowParams;
        /**
         * Adapter position of the row being dragged, fixed for the whole drag.
         */
        public int dragPosition;
        /**
         * Drag mode compared against DRAG_STATE, REMOVE_STATE and TRASHCAN_STATE; it starts at -1,
         * which matches none of them, and setTrashcan switches it to TRASHCAN_STATE.
         */
        public int dragState = -1;
        /**
         * Finger position inside the grabbed row, so the overlay keeps the same point under the
         * finger while it moves.
         */
        public int touchOffsetX;
        public int touchOffsetY;
        /**
         * Difference between screen and view coordinates at the down press; adding it turns list
         * coordinates into the window coordinates the overlay uses.
         */
        public int rawOffsetX;
        public int rawOffsetY;
        public DropListener dropListener;
        /**
         * Vertical limits, in list pixels, beyond which the list scrolls during a drag.
         */
        public int upperScrollBound;
        public int lowerScrollBound;
        public final int touchSlop;
        /**
         * Adapter position where the dragged row would land; starts equal to dragPosition and is
         * updated as the finger moves.
         */
        public int dropPosition;
        public final int itemHeight;
        /**
         * Half a row height, used to test the point half a row above the dragged image rather than
         * its top edge.
         */
        public final int halfItemHeight;
        /**
         * Optional drawable whose level (0, 1 or 2) reflects where the drag is; removeDragView
         * puts it back to 0.
         */
        public Drawable trashcan;
        public Bitmap dragBitmap;
        /**
         * List height captured at drag start and used for the scroll zones.
         */
        public int listHeight;
        public final int dividerHeight;
        /**
         * Reads the fixed sizes once: the system touch slop, the row height from
         * list_preferred_item_height and the gap height from footer_divider_height.
         */
        public TouchInterceptor(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            Resources resources = getResources();
            itemHeight = resources.getDimensionPixelSize(R.dimen.list_preferred_item_height);
            halfItemHeight = itemHeight / 2;
            dividerHeight = resources.getDimensionPixelSize(R.dimen.footer_divider_height);
        }

        public void setDropListener(final DropListener listener)
        {
            dropListener = listener;
        }

        /**
         * Maps a y coordinate in the list to an adapter position by testing each visible child's
         * hit rectangle at x = 0, from the last child back, and returns -1 when none contains it.
         * For a y above the list it looks one row lower and steps back one: with 48-pixel rows, y
         * = -10 tests y = 38, and if that is position 5 the result is 4. If that lookup gives 0 or
         * less, the search goes on with the original negative y.
         */
        public final int getPositionAtY(final int y)
        {
            if (y < 0)
            {
                final int pos = getPositionAtY(itemHeight + y);
                if (pos > 0)
                {
                    return pos - 1;
                }
            }

            for (int i = getChildCount() - 1; 0 <= i; --i)
            {
                View child = getChildAt(i);
                Rect rect = tmpRect;
                child.getHitRect(rect);
                if (rect.contains(0, y))
                {
                    // Child index i counts from the first visible row, so the first visible
                    // position is added to get the adapter position.
                    return getFirstVisiblePosition() + i;
                }
            }

            return -1;
        }

        /**
         * Tears down any drag overlay: hides it, removes it from the window manager, detaches and
         * recycles its bitmap, and resets the trashcan level. Each part is checked for null first,
         * so a call with no drag active changes nothing.
         */
        public final void removeDragView()
        {
            if (dragView != null)
            {
                dragView.setVisibility(View.GONE);
                WindowManager wm = (WindowManager)getContext().getSystemService("window");
                wm.removeView(dragView);
                // Detaches the bitmap from the view before the bitmap is recycled below.
                dragView.setImageDrawable(null);
                dragView = null;
            }
            if (dragBitmap != null)
            {
                dragBitmap.recycle();
                dragBitmap = null;
            }

            if (trashcan != null)
            {
                trashcan.setLevel(0);
            }
        }

        /**
         * Undoes the drag layout: every visible row past the headers gets the standard row height
         * and becomes visible again. The loop ends only by returning, when a child index is still
         * empty after layoutChildren. With resetAdapter true, the adapter is set again first and
         * the scroll position restored, so rows are rebuilt from the data.
         */
        public final void resetChildLayouts(final boolean resetAdapter)
        {
            for (int i = 0;; ++i)
            {
                View child = getChildAt(i);

                if (child == null)
                {
                    if (resetAdapter)
                    {
                        // Remembers the first visible position and its top offset so
                        // setSelectionFromTop can put the list back where it was after setAdapter.
                        int firstVisPosition = getFirstVisiblePosition();
                        int topOfFirstVisible = getChildAt(0).getTop();
                        ListAdapter adapter = getAdapter();
                        setAdapter(adapter);
                        setSelectionFromTop(firstVisPosition, topOfFirstVisible);
                    }

                    // force children to be recreated where needed
                    try
                    {
                        layoutChildren();
                        child = getChildAt(i);
                    }
                    catch (IllegalStateException ex)
                    {
                    }

                    if (child == null)
                    {
                        // if child is still null, then the ListView cannot be
                        // displayed
                        // simplest solution is to return now
                        return;
                    }
                }

                // do not mess with the header and footer views
                if (getFirstVisiblePosition() + i >= getHeaderViewsCount())
                {
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    params.height = itemHeight;
                    child.setLayoutParams(params);
                    child.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final boolean onInterceptTouchEvent(final MotionEvent event)
        {
            // Only a down press can start a drag, and only when a DropListener is set.
            if (dropListener != null && event.getAction() == MotionEvent.ACTION_DOWN)
            {
                int x = (int)event.getX();
                int y = (int)event.getY();
                // Positions below the header count are header rows, and INVALID_POSITION means the
                // press hit no row; both are left to the normal list handling.
                int itemNumber = pointToPosition(x, y);

                // we still do not allow to drag header or footer views
                if (itemNumber < getHeaderViewsCount() || itemNumber == INVALID_POSITION)
                {
                    return super.onInterceptTouchEvent(event);
                }

                // pointToPosition gives an adapter position, so subtracting the first visible
                // position gives the child index.
                ViewGroup item = (ViewGroup)getChildAt(itemNumber - getFirstVisiblePosition());
                touchOffsetX = x - item.getLeft();
                touchOffsetY = y - item.getTop();
                rawOffsetX = (int)event.getRawX() - x;
                rawOffsetY = (int)event.getRawY() - y;

                // Pixels per density-independent pixel, truncated to an int; the grab zone is 40
                // of them, e.g. 120 pixels at a factor of 3.
                int density = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());

                boolean isRtl = getResources().getBoolean(R.bool.is_right_to_left);

                // The grab zone is the 40 dp nearest the row's right edge in left-to-right
                // layouts, or the first 40 dp from the left when is_right_to_left is set; presses
                // elsewhere start no drag.
                if ((!isRtl && item.getRight() - x < 40 * density)
                        || (isRtl && x < 40 * density))
                {
                    // The drawing cache is enabled so the row's rendering can be copied; the copy
                    // lives in dragBitmap until removeDragView recycles it.
                    item.setDrawingCacheEnabled(true);
                    // Copy the drawing cache into a bitmap of its own
                    Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

                    // Clears any overlay left from an earlier drag before a new one is added.
                    removeDragView();

                    windowParams = new WindowManager.LayoutParams();
                    windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                    // x - touchOffsetX is the row's left edge and rawOffsetX shifts it to screen
                    // coordinates, so the overlay starts exactly over the row; y is handled the
                    // same way.
                    windowParams.x = x - touchOffsetX + rawOffsetX;
                    windowParams.y = y - touchOffsetY + rawOffsetY;

                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    // The overlay takes neither focus nor touches, so the gesture keeps reaching
                    // this list; it may lie over the whole screen and keeps the screen on while
                    // shown.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    windowParams.format = PixelFormat.TRANSLUCENT;
                    windowParams.windowAnimations = 0;
                    windowParams.alpha = 0.5f;

                    ImageView v = new ImageView(getContext());
                    v.setPadding(0, 0, 0, 0);
                    v.setImageBitmap(bitmap);
                    dragBitmap = bitmap;

                    windowManager = (WindowManager)getContext().getSystemService("window");
                    windowManager.addView(v, windowParams);
                    dragView = v;

                    // Both positions start at the grabbed row, so a release without movement drops
                    // it where it was.
                    dropPosition = dragPosition = itemNumber;
                    listHeight = getHeight();
                    int touchSlop = this.touchSlop;
                    // Scroll zones start at the outer thirds, widened so they leave out the touch
                    // slop around the start point: for a 900-pixel list, y = 200 and slop 24,
                    // upper = min(176, 300) = 176 and lower = max(224, 600) = 600.
                    upperScrollBound = Math.min(y - touchSlop, listHeight / 3);
                    lowerScrollBound = Math.max(y + touchSlop, listHeight * 2 / 3);
                    // The down press is not intercepted; the drag state set here is what
                    // onTouchEvent checks on later events.
                    return false;
                }

                // A press outside the grab zone removes any stale overlay and lets the list handle
                // the touch normally.
                removeDragView();
            }
            return super.onInterceptTouchEvent(event);
        }

        @Override
        public final boolean onTouchEvent(final MotionEvent event)
        {
            // Drag handling runs only while an overlay exists; otherwise the list behaves as
            // usual.
            if (dropListener != null && dragView != null)
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Rect r = tmpRect;
                        // The overlay's size is read before removeDragView, which nulls dragView.
                        dragView.getDrawingRect(r);
                        removeDragView();
                        // In REMOVE_STATE, releasing past three quarters of the overlay width
                        // makes no DropListener call; the adapter is set again to rebuild the
                        // rows.
                        if (dragState == REMOVE_STATE && event.getX() > r.right * 3 / 4)
                        {
                            resetChildLayouts(true);
                            return true;
                        }

                        // A drop is reported only when dropPosition lies within the adapter's item
                        // count; rows are reset either way.
                        if (dropListener != null && dropPosition >= 0 && dropPosition < getCount())
                        {
                            dropListener.drop(dragPosition, dropPosition);
                        }
                        resetChildLayouts(false);
                        return true;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        int x = (int)event.getX();
                        int y = (int)event.getY();
                        int padding = 0;

                        if (dragState == REMOVE_STATE)
                        {
                            // In REMOVE_STATE the overlay fades once the finger passes half its
                            // width: with width 400 and x = 300, alpha = 100 / 200 = 0.5, reaching
                            // 0 at x = 400.
                            final int width = dragView.getWidth();
                            if (x > width / 2)
                            {
                                windowParams.alpha = (float)(width - x) / (width / 2);
                            }
                            else
                            {
                                windowParams.alpha = 1.0f;
                            }
                        }

                        // The overlay follows the finger sideways only in DRAG_STATE or
                        // TRASHCAN_STATE; otherwise it is pinned to x = 0 and moves only
                        // vertically.
                        if (dragState == DRAG_STATE || dragState == TRASHCAN_STATE)
                        {
                            windowParams.x = x - touchOffsetX + rawOffsetX;
                        }
                        else
                        {
                            windowParams.x = 0;
                        }

                        windowParams.y = y - touchOffsetY + rawOffsetY;
                        windowManager.updateViewLayout(dragView, windowParams);

                        // Level 2 when the finger is in the bottom quarter of the list, 1 when it
                        // is past a quarter of the overlay's width, else 0; a zero width gives 0.
                        if (trashcan != null)
                        {
                            int width = dragView.getWidth();
                            if (y > getHeight() * 3 / 4)
                            {
                                trashcan.setLevel(2);
                            }
                            else if (width > 0 && x > width / 4)
                            {
                                trashcan.setLevel(1);
                            }
                            else
                            {
                                trashcan.setLevel(0);
                            }
                        }

                        // Point half a row above the overlay's top edge: with touchOffsetY 10,
                        // 48-pixel rows and y = 300, itemY = 300 - 10 - 24 = 266.
                        int itemY = y - touchOffsetY - halfItemHeight;

                        int newPosition = getPositionAtY(itemY);
                        if (newPosition >= 0)
                        {
                            // When the row found is at or above the dragged one, the target is one
                            // past it, so the drop lands below it; dragging position 5 over found
                            // position 3 gives 4.
                            if (newPosition <= dragPosition)
                            {
                                newPosition += 1;
                            }
                        }
                        else if (itemY < 0)
                        {
                            // Above the list with no row found, the target is the very top.
                            newPosition = 0;
                        }

                        if (newPosition >= 0)
                        {
                            // Rows are relaid only on a down event or when the target changes, not
                            // on every move.
                            if (action == MotionEvent.ACTION_DOWN || newPosition != dropPosition)
                            {
                                dropPosition = newPosition;
                                int header = getHeaderViewsCount();
                                int position = dragPosition - getFirstVisiblePosition();
                                int divider = dividerHeight;
                                int itemHeight = this.itemHeight;
                                // Child index of the target; when dropping below the start, the
                                // dragged row's own slot still comes first, so the index shifts by
                                // one.
                                int child = dropPosition - getFirstVisiblePosition();

                                if (dropPosition > dragPosition)
                                {
                                    child += 1;
                                }

                                View first = getChildAt(position);

                                for (int i = 0;; ++i)
                                {
                                    View view = getChildAt(i);
                                    if (view == null)
                                    {
                                        break;
                                    }

                                    int visibility = View.VISIBLE;
                                    int height = itemHeight;

                                    // With the target inside the headers, the first row after them
                                    // gets the gap height, unless it is the dragged row, which
                                    // keeps full height but is hidden.
                                    if (dropPosition < header && i == header)
                                    {
                                        if (view.equals(first))
                                        {
                                            visibility = View.INVISIBLE;
                                            height = itemHeight;
                                        }
                                        else
                                        {
                                            height = divider;
                                        }
                                    }
                                    else if (view.equals(first))
                                    {
                                        // The dragged row keeps full height but is hidden when it
                                        // has not moved or is the last item; otherwise it shrinks
                                        // to 1 pixel so its space closes up.
                                        if (dropPosition == dragPosition
                                                || getPositionForView(view) == getCount() - 1)
                                        {
                                            visibility = View.INVISIBLE;
                                            height = itemHeight;
                                        }
                                        else
                                        {
                                            height = 1;
                                        }
                                    }
                                    else if (i == child)
                                    {
                                        // The target row gets the gap height, except within the
                                        // headers or at the last item, where it keeps the normal
                                        // row height.
                                        if (dropPosition < header || dropPosition >= getCount() - 1)
                                        {
                                            height = itemHeight;
                                        }
                                        else
                                        {
                                            height = divider;
                                        }
                                    }

                                    // Header rows are never resized or hidden.
                                    if (getFirstVisiblePosition() + i >= header)
                                    {
                                        ViewGroup.LayoutParams params = view.getLayoutParams();
                                        params.height = height;
                                        view.setLayoutParams(params);
                                        view.setVisibility(visibility);
                                    }
                                }
                            }

                            // Once the finger is inside the middle third, each scroll zone snaps
                            // back to its third of the list, dropping the widening made at drag
                            // start.
                            int upperBound = listHeight / 3;
                            if (y >= upperBound)
                            {
                                upperScrollBound = upperBound;
                            }

                            int lowerBound = listHeight * 2 / 3;
                            if (y <= lowerBound)
                            {
                                lowerScrollBound = lowerBound;
                            }

                            // Below the lower zone the list scrolls down 16 pixels in the far half
                            // of that zone and 4 nearer it, or 1 pixel once the last item is
                            // visible; for a 900-pixel list with the zone at 600, y > 750 gives
                            // 16.
                            if (y > lowerScrollBound)
                            {
                                if (getLastVisiblePosition() < getCount() - 1)
                                {
                                    if (y > (listHeight + lowerScrollBound) / 2)
                                    {
                                        padding = 16;
                                    }
                                    else
                                    {
                                        padding = 4;
                                    }
                                }
                                else
                                {
                                    padding = 1;
                                }
                            }
                            else if (y < upperScrollBound)
                            {
                                // Above the upper zone it scrolls up 16 pixels in the outer half
                                // and 4 otherwise, but not at all when the first item shows with
                                // its top at or below the top padding.
                                if (y < upperScrollBound / 2)
                                {
                                    padding = -16;
                                }
                                else
                                {
                                    padding = -4;
                                }

                                if (getFirstVisiblePosition() == 0)
                                {
                                    if (getChildAt(0).getTop() >= getPaddingTop())
                                    {
                                        padding = 0;
                                    }
                                }
                            }

                            if (padding != 0)
                            {
                                // Each step is a 30 ms smooth scroll by the chosen pixel count.
                                smoothScrollBy(padding, 30);
                            }
                        }

                        // do not let the list scroll while in drag
                        return true;
                    default:
                        // Other actions are consumed while dragging.
                        return true;
                }
            }

            return super.onTouchEvent(event);
        }

        private final static int DRAG_STATE = 0;
        private final static int REMOVE_STATE = 1;
        private final static int TRASHCAN_STATE = 2;
        /**
         * Scratch rectangle shared by getPositionAtY and onTouchEvent; its contents only hold
         * right after one of them fills it.
         */
        public final Rect tmpRect = new Rect();

        /**
         * Installing a trashcan switches the mode to TRASHCAN_STATE, so the overlay then also
         * follows the finger sideways and the drawable's level tracks its position.
         */
        public void setTrashcan(Drawable trashcan)
        {
            this.trashcan = trashcan;
            dragState = TRASHCAN_STATE;
        }
     
        public void setDragListener(DragListener dragListener)
        {
        }

        public void setRemoveListener(RemoveListener removeListener)
        {
        }
    }
