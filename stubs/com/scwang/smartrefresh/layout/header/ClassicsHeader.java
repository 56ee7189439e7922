/*
 * Stands in for ClassicsHeader of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no
 * registry reached here serves: the header SmartRefreshLayout shows above its content, a line of
 * text that follows the refresh state (pull, release, refreshing, finished).
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsHeader extends LinearLayout {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_FINISH = 3;

    private final TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        mTitleText = new TextView(context);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(STATE_PULL);
    }

    /** Called by SmartRefreshLayout as the refresh state changes. */
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE:
                mTitleText.setText("Release to refresh");
                break;
            case STATE_REFRESHING:
                mTitleText.setText("Refreshing...");
                break;
            case STATE_FINISH:
                mTitleText.setText("Refresh finished");
                break;
            default:
                mTitleText.setText("Pull down to refresh");
                break;
        }
    }
}
