/*
 * Keeps a value clamped to a range and draws it with one neighbour above and one below, in three
 * equal rows. Every range and value setter goes through setValue and clamp. Touch handling works
 * out a new value from the drag distance since ACTION_DOWN and tells the listener only when the
 * value changes. onMeasure sizes the view from the font and the widest text.
 */
package com.dradafen.iot.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picker wheel over the values minValue to maxValue, each shown as its entry of the displayed
 * values (value - minValue indexes them) or else as the number. The picked value sits in the
 * middle row between its neighbours, with the hint text (a unit) beside it; dragging moves it one
 * row per row height and reports the change to the listener. Values set from code are kept within
 * minValue and maxValue and are not reported.
 */
public class NumberPickerView extends View {
    /**
     * The loop from -1 to 1 in onDraw draws exactly these three rows.
     */
    private static final int SHOWN_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mDisplayedValues;
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private String mHintText = "";
    private OnValueChangeListener mOnValueChangeListener;
    /**
     * Each move is measured from this start point and value, not from the previous move, so
     * rounding errors do not add up.
     */
    private float mDownY;
    private int mDownValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * density);
        mHintPaint.setTextSize(12 * density);
        mHintPaint.setColor(Color.DKGRAY);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.mOnValueChangeListener = listener;
    }

    public void setDisplayedValues(String[] displayedValues) {
        setDisplayedValues(displayedValues, true);
    }

    /**
     * needRefresh redraws at once; the values are taken either way.
     */
    public void setDisplayedValues(String[] displayedValues, boolean needRefresh) {
        // The array is held, not copied, so later changes to it show on the next draw.
        this.mDisplayedValues = displayedValues;
        if (needRefresh) {
            // The widest entry sets the measured width, which is why a new layout is needed.
            requestLayout();
            invalidate();
        }
    }

    /**
     * Shows the values as indices 0 to length - 1 and picks the index.
     */
    public void setDisplayedValuesAndPickedIndex(String[] displayedValues, int pickedIndex, boolean needRefresh) {
        setDisplayedValues(displayedValues, needRefresh);
        // setMinValue and setMaxValue each clamp the current value before pickedIndex is applied.
        // An empty array gives a maximum of -1, which clamp turns into just 0.
        setMinValue(0);
        setMaxValue(displayedValues == null ? 0 : displayedValues.length - 1);
        setValue(pickedIndex);
    }

    public void setMinValue(int minValue) {
        this.mMinValue = minValue;
        // This re-clamps the current value to the new range without calling the listener.
        setValue(mValue);
    }

    public void setMaxValue(int maxValue) {
        this.mMaxValue = maxValue;
        setValue(mValue);
    }

    public int getMinValue() {
        return mMinValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setValue(int value) {
        // Values set from code are clamped and redrawn but not reported.
        mValue = clamp(value);
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    public void setHintText(String hintText) {
        this.mHintText = hintText == null ? "" : hintText;
        requestLayout();
        invalidate();
    }

    private int clamp(int value) {
        // An inverted range can happen, for example when the minimum is raised past the maximum
        // before the maximum is set; every value then maps to minValue.
        if (mMaxValue < mMinValue) {
            return mMinValue;
        }
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    private String textOf(int value) {
        // Displayed values are indexed from minValue: with a range of 5 to 8 and entries a, b, c,
        // d, the value 7 shows c. A value with no entry shows its number.
        int index = value - mMinValue;
        if (mDisplayedValues != null && index >= 0 && index < mDisplayedValues.length) {
            return mDisplayedValues[index];
        }
        return String.valueOf(value);
    }

    private float rowHeight() {
        // The height is at least 1, so the drag division never divides by zero before layout; a
        // 300 px view gives 100 px rows.
        return Math.max(1, getHeight()) / (float) SHOWN_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is three rows, each 1.8 times the font spacing.
        int rows = (int) (mPaint.getFontSpacing() * 1.8f * SHOWN_COUNT);
        // The width starts from the maximum value's text and grows to the widest displayed entry.
        float textWidth = mPaint.measureText(textOf(mMaxValue));
        if (mDisplayedValues != null) {
            for (String value : mDisplayedValues) {
                textWidth = Math.max(textWidth, mPaint.measureText(value));
            }
        }
        // The hint width is counted on both sides so the value stays centred with the hint to its
        // right, and 16 px is added for the gap.
        int width = (int) (textWidth + mHintPaint.measureText(mHintText) * 2 + 16);
        setMeasuredDimension(resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(rows + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            int value = mValue + i;
            // Rows past either end stay empty, so at minValue the top row is blank.
            if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.LTGRAY);
            // Row i + 1 is centred vertically, and the ascent and descent term centres the glyphs
            // on it; with 100 px rows the middle text centres at 150.
            float baseline = row * (i + 1) + row / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            String text = textOf(value);
            canvas.drawText(text, centerX, baseline, mPaint);
            if (i == 0 && mHintText.length() > 0) {
                // The hint starts 8 px after the right edge of the centred value.
                canvas.drawText(mHintText, centerX + mPaint.measureText(text) / 2 + 8, baseline, mHintPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownValue = mValue;
                // This stops parents such as scroll views from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging down brings the smaller values into the middle row.
                int moved = Math.round((mDownY - event.getY()) / rowHeight());
                // Every row height of drag moves one value, rounded: dragging up 150 px with 100
                // px rows from 5 gives 7, then clamped to the range.
                int newValue = clamp(mDownValue + moved);
                if (newValue != mValue) {
                    int oldValue = mValue;
                    mValue = newValue;
                    invalidate();
                    // oldVal is the value shown before this event, not the value at touch-down,
                    // and a fast drag can jump several values in one report.
                    if (mOnValueChangeListener != null) {
                        mOnValueChangeListener.onValueChange(this, oldValue, newValue);
                    }
                }
                return true;
            default:
                // Other actions, including cancel, are consumed and leave the value where the last
                // move put it.
                return true;
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
