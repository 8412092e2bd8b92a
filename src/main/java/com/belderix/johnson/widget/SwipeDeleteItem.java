/*
 * A row layout that follows horizontal drags and scrolls its own content left, up to the width of
 * the second child. On release it snaps open or shut with a Scroller animation. The shared
 * SwipeDeleteManager records the open row, so opening one row closes the previous one. The
 * intercept and touch handlers share the down position and the dragging flag.
 */
package com.belderix.johnson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Row that slides left to reveal a delete button. The first child is the content, the second the
 * button, laid out to the right of the content. Only a horizontal drag is taken from the children,
 * so taps still reach them.
 */
public class SwipeDeleteItem extends FrameLayout {

    /**
     * Drives the open and close animations; computeScroll reads it on each frame.
     */
    private Scroller scroller;
    private int touchSlop;
    /**
     * downX and downY mark where the gesture began, for the slop test. lastX is the previous move
     * position, used for incremental scrolling.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeDeleteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        View delete = getChildAt(1);
        // Places the content at the left edge and the button just past its right edge, so the
        // button stays hidden until the row scrolls left by the button's width.
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        delete.layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + delete.getMeasuredWidth(), delete.getMeasuredHeight());
    }

    private int deleteWidth() {
        // This is the laid-out width, so it is 0 before the first layout, and scrolling is then
        // clamped to 0.
        return getChildAt(1).getWidth();
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // With a slop of 8, a move of dx = -20, dy = 5 starts a drag, while dx = -20, dy = 30 does
        // not, which leaves the gesture to the list.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            // From here on the list must not take the gesture for vertical scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
            dragging = true;
        }
        // Once set, dragging stays true until the next down or the release, even if a later move
        // would not qualify.
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resets for each new gesture. Aborting the Scroller stops any running snap, so
                // the new drag starts from the current offset.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                scroller.abortAnimation();
                // Down is never intercepted, so a child can still receive a tap.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true, the rest of the gesture is delivered to onTouchEvent.
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A gesture that reaches here without being intercepted, such as one on an area
                // where no child takes the touch, can still start a drag.
                if (dragging || startDrag(ev)) {
                    // Moving the finger left makes lastX - x positive and opens the row further,
                    // clamped to the range 0 to deleteWidth. With a 160 px button at scroll 150, a
                    // 30 px left move gives 180, which is clamped to 160.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, deleteWidth())), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps by the halfway point. With a 160 px button, a release at 90 opens the
                    // row and a release at 80 closes it.
                    if (getScrollX() > deleteWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                break;
        }
        // Consumes every event, so the rest of the gesture keeps arriving at this row.
        return true;
    }

    private void open() {
        SwipeDeleteManager manager = SwipeDeleteManager.getInstance();
        // Only one row is open at a time: any other open row is closed before this one is
        // recorded.
        if (manager.getSwipeDeleteItem() != null && manager.getSwipeDeleteItem() != this) {
            manager.getSwipeDeleteItem().close();
        }
        manager.setSwipeDeleteItem(this);
        smoothScrollTo(deleteWidth());
    }

    public void close() {
        SwipeDeleteManager manager = SwipeDeleteManager.getInstance();
        // Clears the record only if it points here, so closing this row does not forget another
        // row that is open.
        if (manager.getSwipeDeleteItem() == this) {
            manager.setSwipeDeleteItem(null);
        }
        smoothScrollTo(0);
    }

    /**
     * Closes the open item (the adapters call this on the row whose delete was tapped) and this one.
     */
    public void CloseItemCancle() {
        // If the open row is this one, close runs twice, and the second call just restarts the
        // scroll to 0 from the current offset.
        SwipeDeleteItem open = SwipeDeleteManager.getInstance().getSwipeDeleteItem();
        if (open != null) {
            open.close();
        }
        close();
    }

    private void smoothScrollTo(int x) {
        // Starts a 200 ms animation from the current offset. postInvalidateOnAnimation schedules
        // computeScroll for the next frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Applies one animation step and requests another frame until the Scroller reports it has
        // finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
