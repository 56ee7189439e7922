/*
 * Stand-in for MPAndroidChart (not served by the Maven registry here): the line chart that the
 * sensor statistics screen uses. It holds the data given and draws the y grid, the axes' labels,
 * the limit lines, each line with its fill and circles, and the marker of the selected value; a
 * tap selects the nearest entry and calls the value-selected listener.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View implements LineDataProvider {
    /**
     * The description and legend are kept but never drawn here, unlike MPAndroidChart, which draws
     * both by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis is never drawn or scaled in this stub; in MPAndroidChart it shows by default.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private OnChartValueSelectedListener mListener;
    private IMarker mMarker;
    private Highlight mHighlight;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    /**
     * These flags are only stored here; MPAndroidChart uses them to turn on dragging, scaling and
     * pinch zoom, which this stub never does.
     */
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    /**
     * Borders and the grid background are never drawn in this stub, whatever these flags say,
     * unlike MPAndroidChart, which paints them when set.
     */
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private float mPhaseX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Takes the axes' ranges from the data, where they were not set, and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            // The y range is the bare data range here, while MPAndroidChart's y axis adds space
            // above and below the data by default.
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    /** Draws the lines growing from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (Float) a.getAnimatedValue();
            postInvalidate();
        });
        animator.start();
    }

    private float left() {
        return getPaddingLeft() + 40f * getResources().getDisplayMetrics().density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 8f * getResources().getDisplayMetrics().density;
    }

    private float top() {
        return getPaddingTop() + 8f * getResources().getDisplayMetrics().density;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - 20f * getResources().getDisplayMetrics().density;
    }

    float pixelX(float x) {
        float min = mXAxis.getAxisMinimum(), max = mXAxis.getAxisMaximum();
        return left() + (x - min) / (max - min) * (right() - left());
    }

    float pixelY(float y) {
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        return bottom() - (y - min) / (max - min) * (bottom() - top());
    }

    /** A wrap_content chart is 200dp high (and 300dp wide). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (300 * dp), widthMeasureSpec), resolveSize((int) (200 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10f * density);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mNoDataTextColor);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        drawYAxis(canvas);
        drawXAxis(canvas);
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            mPaint.setStyle(Paint.Style.STROKE);
            // Every limit line is drawn plain red with no label, ignoring its own colour and
            // label, unlike MPAndroidChart.
            mPaint.setColor(Color.RED);
            mPaint.setStrokeWidth(line.getLineWidth());
            mPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(left(), pixelY(line.getLimit()), right(), pixelY(line.getLimit()), mPaint);
            mPaint.setPathEffect(null);
        }
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (mHighlight != null && mMarker != null) {
            ILineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            mPaint.setColor(set.getHighLightColor());
            float px = pixelX(mHighlight.getX());
            canvas.drawLine(px, top(), px, bottom(), mPaint);
            mMarker.draw(canvas, px, pixelY(mHighlight.getY()));
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) return;
        int count = mAxisLeft.getLabelCount();
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            // Labels are always spaced evenly from minimum to maximum, as if forced;
            // MPAndroidChart picks rounded intervals unless the count is forced.
            float value = min + (max - min) * i / (count - 1);
            float y = pixelY(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1f);
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left(), y, right(), y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mAxisLeft.getFormattedLabel(value), left() - 4f, y, mPaint);
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(left(), top(), left(), bottom(), mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        int count = mXAxis.getLabelCount();
        float min = mXAxis.getAxisMinimum(), max = mXAxis.getAxisMaximum();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - getPaddingBottom() - 4f : top() + mPaint.getTextSize();
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float x = pixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, top(), x, bottom(), mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mXAxis.getFormattedLabel(value), x, y, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(left(), bottom(), right(), bottom(), mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        int last = Math.max(0, Math.round((values.size() - 1) * mPhaseX));
        Path line = new Path();
        for (int i = 0; i <= last; i++) {
            float x = pixelX(values.get(i).getX()), y = pixelY(values.get(i).getY());
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null ? pixelY(set.getFillFormatter().getFillLinePosition(set, this)) : bottom();
            Path fill = new Path(line);
            fill.lineTo(pixelX(values.get(last).getX()), fillY);
            fill.lineTo(pixelX(values.get(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            int saveId = canvas.save();
            canvas.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds((int) left(), (int) top(), (int) right(), (int) bottom());
                drawable.draw(canvas);
            } else {
                // The fill alpha is fixed at 0x55 here, ignoring the set's own fill alpha, which
                // MPAndroidChart applies.
                canvas.drawColor((set.getFillColor() & 0x00ffffff) | 0x55000000);
            }
            canvas.restoreToCount(saveId);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(line, mPaint);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i <= last; i++) {
                canvas.drawCircle(pixelX(values.get(i).getX()), pixelY(values.get(i).getY()), set.getCircleRadius(), mPaint);
            }
        }
    }

    /** Selects the entry nearest to the x of a tap, or none where there is no data. */
    public Highlight getHighlightByTouchPoint(float touchX) {
        // Only the x distance counts here, with no limit on it, whereas MPAndroidChart's touch
        // lookup also weighs y and caps the distance.
        if (mData == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = new ArrayList<>(mData.getDataSets());
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getValues()) {
                float d = Math.abs(pixelX(e.getX()) - touchX);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        // Selection happens only when a touch lifts; MPAndroidChart also highlights while dragging
        // and clears the highlight on a second tap of the same value.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX());
            mHighlight = h;
            if (mListener != null) {
                if (h == null) {
                    mListener.onNothingSelected();
                } else {
                    Entry entry = null;
                    for (Entry e : mData.getDataSets().get(h.getDataSetIndex()).getValues()) {
                        if (e.getX() == h.getX() && e.getY() == h.getY()) entry = e;
                    }
                    if (mMarker != null) mMarker.refreshContent(entry, h);
                    mListener.onValueSelected(entry, h);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
