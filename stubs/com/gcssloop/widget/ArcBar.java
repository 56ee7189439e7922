/*
 * Part of the stand-in for the gcssloop arc seek bars (not served by the Maven registry here): an
 * arc of 270 degrees, open at the bottom, whose thumb (white, ringed in dark grey so it shows on white)
 * follows touches; the progress runs from app:arc_min at the arc's start to app:arc_max at its end
 * (layout attributes, 0 and 100 when unset) and setProgress clamps into that range.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class ArcBar extends View {
    static final float START_ANGLE = 135f;
    static final float SWEEP_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    float mProgress;
    float mMin;
    float mMax;

    ArcBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.ArcSeekBar);
        mMin = a.getInt(com.dradafen.iot.R.styleable.ArcSeekBar_arc_min, 0);
        mMax = a.getInt(com.dradafen.iot.R.styleable.ArcSeekBar_arc_max, 100);
        a.recycle();
        mProgress = mMin;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The shader of the whole arc, or null for a plain track with the progress drawn over it. */
    abstract Shader trackShader(float cx, float cy);

    abstract void notifyProgress(boolean isUser);

    abstract void notifyStart();

    abstract void notifyStop();

    void setProgressValue(float progress, boolean isUser) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        notifyProgress(isUser);
    }

    /** The progress at a touch point, from its angle around the centre; null in the opening. */
    Float progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) return null;
        return (float) (mMin + fromStart / SWEEP_ANGLE * (mMax - mMin));
    }

    /** A wrap_content side takes a round arc of 200dp, or less where the room given is smaller. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int own = (int) (200 * getResources().getDisplayMetrics().density);
        int side = Math.min(resolveSize(own, widthMeasureSpec), resolveSize(own, heightMeasureSpec));
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mArc.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStrokeWidth(stroke);
        Shader shader = trackShader(cx, cy);
        mPaint.setShader(shader);
        mPaint.setColor(shader != null ? Color.WHITE : Color.LTGRAY);
        canvas.drawArc(mArc, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        mPaint.setShader(null);
        float sweep = SWEEP_ANGLE * (mProgress - mMin) / (mMax - mMin);
        if (shader == null) {
            mPaint.setColor(isEnabled() ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
            canvas.drawArc(mArc, START_ANGLE, sweep, false, mPaint);
        }
        double a = Math.toRadians(START_ANGLE + sweep);
        float tx = cx + (float) (r * Math.cos(a)), ty = cy + (float) (r * Math.sin(a));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        canvas.drawCircle(tx, ty, stroke * 0.8f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke / 6f);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(tx, ty, stroke * 0.8f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        Float p = progressAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                notifyStart();
                if (p != null) setProgressValue(p, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (p != null) setProgressValue(p, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (p != null) setProgressValue(p, true);
                notifyStop();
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
