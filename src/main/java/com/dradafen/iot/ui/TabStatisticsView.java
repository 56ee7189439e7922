/*
 * Builds a horizontal row of three equal-width text tabs and keeps the selected one in mIndex. A
 * tap calls select, which ignores the tab already selected, restyles every tab through updateTabs
 * and then tells the listener. The view also holds a LineChart handed in by attachToLineChart, so
 * a listener given only this view can reach the chart; nothing here draws on it.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The period tabs above a history chart: 0 day, 1 week, 2 month. A tap on another tab selects it
 * and reports its index with this view, whose chart the screen then redraws.
 */
public class TabStatisticsView extends LinearLayout {
    private static final String[] TITLES = {"Day", "Week", "Month"};
    private final TextView[] mTabs = new TextView[TITLES.length];
    /**
     * Starts at 0, so the first tab is selected before any tap and no report is made for it.
     */
    private int mIndex;
    private LineChart mLineChart;
    private OnTabChangedListener mOnTabChangedListener;

    public TabStatisticsView(Context context) {
        this(context, null);
    }

    public TabStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // Copied into a final local so that each click lambda keeps its own tab number.
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            // A width of 0 with weight 1 splits the row's width evenly among the three tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs[i] = tab;
        }
        updateTabs();
    }

    private void select(int index) {
        // A tap on the current tab does nothing, so the listener only hears real changes.
        if (index == mIndex) {
            return;
        }
        mIndex = index;
        updateTabs();
        if (mOnTabChangedListener != null) {
            mOnTabChangedListener.onTabChanged(this, index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == mIndex);
            mTabs[i].setTextColor(i == mIndex ? Color.BLACK : Color.GRAY);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void attachToLineChart(LineChart lineChart) {
        this.mLineChart = lineChart;
    }

    public LineChart getLineChart() {
        return mLineChart;
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.mOnTabChangedListener = onTabChangedListener;
    }

    public interface OnTabChangedListener {
        void onTabChanged(TabStatisticsView view, int index);
    }
}
