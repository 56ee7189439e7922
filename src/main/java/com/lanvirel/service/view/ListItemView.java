/*
 * A RelativeLayout for list rows that, whenever its drawable state changes, finds the row just
 * before it and disables that row while this one is pressed or selected, and re-enables it
 * otherwise. Inside an AbsListView the previous row is the ListItemView child whose stored
 * position is one less than this view's. In any other ViewGroup it is the nearest ListItemView
 * sibling that comes before this view in child order. The position comes from setPosition or the
 * XML position attribute and defaults to -1, which turns off the AbsListView lookup. The
 * setEnabled calls are posted to run later instead of being made during the state callback.
 */
package com.lanvirel.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.lanvirel.service.R;

/**
 * 这是一个重载的RelativeLayout，目的是为了ListView中的项目有被enable的效果。
 */
public class ListItemView extends RelativeLayout {

    /**
     * position of item, if can't find, set -1
     */
    private int mPosition = -1;

    boolean mMeasured = false;

    public ListItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor reads the position attribute. The other two leave the position at -1
     * until setPosition is called.
     */
    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // TypeArray.
        TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.ListItemView);
        // A missing attribute yields -1. The TypedArray is recycled right after the read, as the
        // framework expects.
        mPosition = tArray.getInt(R.styleable.ListItemView_position, -1);
        tArray.recycle();
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Set the position of item, you can know this view's position at the list.
     * If use, please set the value in the layout xml.
     *
     * @param position position of this view in the list
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Get position of this view, default value is "-1".
     *
     * @return position of this view in the list
     */
    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        ViewParent parent = getParent();
        if (parent != null && parent instanceof AbsListView) {
            // get prefer view.
            final View view;
            ViewGroup viewGroup = (ViewGroup) parent;
            // find previous view of it.
            int mPosition = this.mPosition;
            // Position 0 has no earlier row, and -1 means the position is unknown, so both skip
            // the lookup. Example: a view at position 4 scans the list's children for a
            // ListItemView at position 3. Rows scrolled off-screen are not children of the list,
            // so lastView can stay null, and then nothing changes.
            if (mPosition != -1 && mPosition != 0) {
                View lastView = null;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof ListItemView && ((ListItemView)viewGroup.getChildAt(i)).getPosition() != -1) {
                        int curPos = ((ListItemView)viewGroup.getChildAt(i)).getPosition();
                        if (curPos == (mPosition - 1)) {
                            lastView = viewGroup.getChildAt(i);
                            break;
                        }
                    }
                }
                view = lastView;

                // set status.
                if ((isSelected() || isPressed()) && lastView != null && lastView instanceof ListItemView) {
                    // post.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(false);
                        }
                    });
                } else if (lastView != null && lastView instanceof ListItemView) {
                    // post.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    });
                }
            }
        } else if (parent != null && parent instanceof ViewGroup) {
            // get prefer view.
            final View view;
            View lastView = null;
            ViewGroup viewGroup = (ViewGroup) parent;
            // find previous view of it.
            boolean isFind = false;
            int count = viewGroup.getChildCount();
            // Walks the children from last to first. Once this view is met, the next ListItemView
            // found toward index 0 is the one that precedes it. Example: for children [A, B, this]
            // where A and B are ListItemViews, B is chosen. A non-ListItemView between them is
            // skipped.
            for (int i = count - 1; i >= 0; i --) {
                if (equals(viewGroup.getChildAt(i))) {
                    isFind = true;
                } else {
                    if (isFind && viewGroup.getChildAt(i) instanceof ListItemView) {
                        lastView = viewGroup.getChildAt(i);
                        break;
                    }
                }
            }
            view = lastView;

            // set status.
            if ((isSelected() || isPressed()) && lastView != null && lastView instanceof ListItemView && isFind) {
                // post.
                post(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(false);
                    }
                });
            } else if (lastView != null && lastView instanceof ListItemView && isFind) {
                // post.
                post(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                });
            }
        }

    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }
}
