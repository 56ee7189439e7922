/*
 * Stand-in for zhouyou's SignSeekBar (not served by the Maven registry here): a horizontal seek bar
 * from ssb_min to ssb_max (layout attributes, 0 to 100 when unset) whose thumb follows touches and
 * snaps to whole steps, with the three callbacks of its listener.
 */
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds a float progress clamped to the ssb_min and ssb_max attributes and draws just a track, its
 * filled part and a thumb, without the library's sign. Touches snap to whole steps and report
 * changes while moving and on release; setProgress clamps without snapping and reports with
 * fromUser false.
 */
public class SignSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress;
    private OnProgressChangedListener mListener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ssb_min".equals(attrs.getAttributeName(i))) mMin = attrs.getAttributeIntValue(i, 0);
                if ("ssb_max".equals(attrs.getAttributeName(i))) mMax = attrs.getAttributeIntValue(i, 100);
            }
        }
        mProgress = mMin;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    /** A wrap_content bar is a seek bar's 40dp high (and 200dp wide). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec), resolveSize((int) (40 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = trackLeft() + (mProgress - mMin) / (mMax - mMin) * (trackRight() - trackLeft());
        mPaint.setStrokeWidth(Math.max(2f, getHeight() / 8f));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, mPaint);
        mPaint.setColor(isEnabled() ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
        canvas.drawLine(trackLeft(), cy, x, cy, mPaint);
        canvas.drawCircle(x, cy, getHeight() / 4f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float fraction = (event.getX() - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        // With no padding, a width of 240 and a height of 40, the track runs from 20 to 220, so a
        // touch at x 120 gives a fraction of 0.5 and a progress of 50 on a 0 to 100 bar.
        float progress = Math.round(mMin + Math.max(0f, Math.min(1f, fraction)) * (mMax - mMin));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mProgress = progress;
                invalidate();
                if (mListener != null) mListener.onProgressChanged(this, getProgress(), mProgress, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mProgress = progress;
                invalidate();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                performClick();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
