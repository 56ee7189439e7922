/*
 * Stands in for SwipeMenuLayout of SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which no registry
 * reached here serves. A row layout whose first child is the content, as wide as the row, and whose
 * other children are the menu laid beside it: a horizontal drag (left, or right when setLeftSwipe
 * is false) slides the menu out, past half its width it stays open; a tap on the open row, or
 * quickClose, or opening another row closes it. setSwipeEnable(false) stops the sliding.
 */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

    private static SwipeMenuLayout sOpenedView;

    private final int mTouchSlop;
    private boolean isSwipeEnable = true;
    private boolean isLeftSwipe = true;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private boolean mCloseOnUp;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    /** true: drag left and the menu is on the right; false: drag right, menu on the left. */
    public void setLeftSwipe(boolean leftSwipe) {
        if (isLeftSwipe != leftSwipe) {
            isLeftSwipe = leftSwipe;
            quickClose();
            requestLayout();
        }
    }

    /** Closes the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
        if (sOpenedView == this) {
            sOpenedView = null;
        }
    }

    private boolean isOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int width = 0;
        mMenuWidth = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int contentLeft = getPaddingLeft();
        int contentRight = contentLeft;
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.layout(contentLeft + lp.leftMargin, top + lp.topMargin, contentLeft + lp.leftMargin + content.getMeasuredWidth(),
                    top + lp.topMargin + content.getMeasuredHeight());
            contentRight = contentLeft + lp.leftMargin + content.getMeasuredWidth() + lp.rightMargin;
        }
        int right = contentRight;
        int left = contentLeft;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            if (isLeftSwipe) {
                menu.layout(right, top, right + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
                right += menu.getMeasuredWidth();
            } else {
                menu.layout(left - menu.getMeasuredWidth(), top, left, top + menu.getMeasuredHeight());
                left -= menu.getMeasuredWidth();
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                mCloseOnUp = false;
                // Another open row closes here at once with quickClose, where the library slides
                // it shut with an animation.
                if (sOpenedView != null && sOpenedView != this) {
                    sOpenedView.quickClose();
                }
                if (isOpen() && isOnContent(ev.getX())) {
                    // A tap on the content of an open row closes it instead of clicking it.
                    mCloseOnUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (isSwipeEnable && mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    disallowParentIntercept(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= getPaddingLeft() && contentX < getWidth() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isSwipeEnable && mMenuWidth > 0 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    disallowParentIntercept(true);
                }
                if (mDragging) {
                    int x = mDownScrollX - (int) (ev.getX() - mDownX);
                    x = isLeftSwipe ? Math.max(0, Math.min(mMenuWidth, x)) : Math.min(0, Math.max(-mMenuWidth, x));
                    scrollTo(x, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // On release the row snaps fully open or shut at once through scrollTo;
                    // SwipeMenuLayout in the library animates the menu to its end and also weighs
                    // the speed of a fling, which this stub does not.
                    if (Math.abs(getScrollX()) > mMenuWidth / 2) {
                        scrollTo(isLeftSwipe ? mMenuWidth : -mMenuWidth, 0);
                        sOpenedView = this;
                    } else {
                        quickClose();
                    }
                    mDragging = false;
                    disallowParentIntercept(false);
                } else if (mCloseOnUp) {
                    quickClose();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                mCloseOnUp = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpenedView == this) {
            sOpenedView.quickClose();
        }
        super.onDetachedFromWindow();
    }
}
