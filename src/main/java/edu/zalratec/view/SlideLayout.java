/*
 * Turns a FrameLayout into a swipe-to-reveal row: the menu child is placed past the content's
 * right edge, and scrolling this layout from 0 to the menu's width uncovers it.
 * onInterceptTouchEvent takes horizontal drags from the children, onTouchEvent follows the finger
 * with scrollTo, and on release a Scroller animates to fully open or closed, stepped by
 * computeScroll. contentView and menuView are set only in onFinishInflate, so the row has to be
 * inflated from XML. The state listener hears of slides, opens and closes; a tap on a closed row
 * goes through performClick to the unit listener.
 */
package edu.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that slides left to show its menu. The first child is the content and the last
 * child the menu, which is laid out just right of the content. A tap on the content is reported
 * through OnUnitClickListener.
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpen(SlideLayout layout);

        void onMove(SlideLayout layout);

        void onClose(SlideLayout layout);
    }

    public interface OnUnitClickListener {
        void onUnitClick(SlideLayout layout);
    }

    private OnStateChangeListener stateListener;
    private OnUnitClickListener unitListener;

    private View contentView;
    private View menuView;
    private Scroller scroller;
    private int touchSlop;

    private float downX, downY, lastX;
    private boolean sliding = false;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener l) {
        stateListener = l;
    }

    public void setOnUnitClickListener(OnUnitClickListener l) {
        unitListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        // With a single child the last child is the content itself; the menu then counts as absent
        // and its width as 0.
        menuView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the menu at the left like the content; it is then moved to start
        // where the content ends, at the content's height, so it sits out of view until scrolled.
        super.onLayout(changed, left, top, right, bottom);
        if (menuView != null && menuView != contentView) {
            int contentWidth = contentView.getMeasuredWidth();
            menuView.layout(contentWidth, 0, contentWidth + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return (menuView == null || menuView == contentView) ? 0 : menuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept here as well as in onTouchEvent, because when a child
                // takes the down this layout's onTouchEvent never receives it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal move is taken over from the children, so the menu can slide.
                if (Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                sliding = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // A drag becomes a slide once it passes the touch slop and is more horizontal than
                // vertical; e.g. with slop 8, dx 12 and dy 5 starts one, dx 12 and dy 15 does not.
                if (!sliding && Math.abs(x - downX) > touchSlop
                        && Math.abs(x - downX) > Math.abs(event.getY() - downY)) {
                    sliding = true;
                    // Stops the parent, such as a list, from taking the rest of this gesture as
                    // its own scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (stateListener != null) {
                        stateListener.onMove(this);
                    }
                }
                if (sliding) {
                    // Moving left increases the scroll and uncovers the menu; the clamp keeps the
                    // offset between 0 and the menu width.
                    int toX = getScrollX() + (int) (lastX - x);
                    toX = Math.max(0, Math.min(toX, menuWidth()));
                    scrollTo(toX, 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (sliding) {
                    // Release snaps at the halfway point: with a 200px menu, a 120px offset opens
                    // it and 80px closes it.
                    if (getScrollX() > menuWidth() / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                } else if (getScrollX() > 0) {
                    closeMenu();
                } else {
                    performClick();
                }
                sliding = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    closeMenu();
                }
                sliding = false;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (unitListener != null) {
            unitListener.onUnitClick(this);
        }
        return true;
    }

    private void openMenu() {
        // Animates the remaining distance from the current offset; onOpen fires as the animation
        // starts, not when it ends.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0);
        invalidate();
        if (stateListener != null) {
            stateListener.onOpen(this);
        }
    }

    public void closeMenu() {
        // Public, so a row can be closed from outside; onClose fires even when the row is already
        // closed and the scroll distance is 0.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
        if (stateListener != null) {
            stateListener.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame takes the Scroller's next x; invalidating again keeps frames coming until
        // computeScrollOffset reports the animation done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
