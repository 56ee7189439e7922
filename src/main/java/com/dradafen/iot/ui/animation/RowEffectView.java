/*
 * Base for the row-of-circles effects: each subclass passes a frame delay and implements
 * drawFrame. While animating, each draw paints the frame for step and posts a delayed task that
 * increments step and invalidates, so the redraw loop drives itself. startAnimation resets step to
 * 0 and stopAnimation cancels the pending task. When not animating, draw paints every circle at
 * full alpha in defaultColor, then restores the colour from setColor.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorretra.applib.utils.ScreenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The effects drawn as a row of circles: the set colour while animating, one frame every
 * frameDelay ms; a still row in the default colour when stopped.
 */
abstract class RowEffectView extends View implements ILightAnimation {
    /**
     * Circles in the row, as in the other effects.
     */
    static final int COUNT = 5 * 3 + 2;

    private Paint mPaint;
    /**
     * Runs the frame tasks on the thread that created the view; it is emptied before each post, so
     * at most one frame task is pending.
     */
    Handler mHandler;
    int radius = 20;
    int space = 20;
    /**
     * Measured height, used to centre the circles vertically.
     */
    int height;
    /**
     * The frame count since the start; each effect draws its frame from it.
     */
    int step;

    private AtomicBoolean isAnimating = new AtomicBoolean(false);

    private int defaultColor = 0x0000FF;

    private final int frameDelay;

    RowEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int frameDelay) {
        super(context, attrs, defStyleAttr);
        this.frameDelay = frameDelay;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // Gap between circles, which replaces the 20 set in the field once the context is
        // available.
        space = ScreenUtils.dp2px(getContext(), 4);
        mHandler = new Handler();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
    }

    @Override
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
    }

    void drawCircle(Canvas canvas, int i, int alpha) {
        mPaint.setAlpha(alpha);
        // Places centres radius * 2 + space apart, starting one step in: with radius 20 and space
        // 8, circle 0 is at x = 48 and circle 1 at x = 96.
        canvas.drawCircle((radius * 2 + space) * (i + 1), (height / 2), radius, mPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isAnimating.get()) {
            drawFrame(canvas, step);
            // Drops any pending frame task, so extra redraws from layout or other invalidation do
            // not stack tasks and speed up the effect.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    step++;
                    invalidate();
                }
            }, frameDelay);
        } else {
            int color = mPaint.getColor();
            // Swaps in the default colour for this draw only, so the colour from setColor is back
            // in place for the next start.
            mPaint.setColor(defaultColor);
            for (int i = 0; i < COUNT; i++) {
                drawCircle(canvas, i, 255);
            }
            mPaint.setColor(color);
        }
    }

    /**
     * Draws frame number step of the effect.
     */
    abstract void drawFrame(Canvas canvas, int step);

    @Override
    public synchronized void startAnimation() {
        // Cancels a pending frame first, so a restart leaves no stale task advancing step.
        mHandler.removeCallbacksAndMessages(null);
        step = 0;
        isAnimating.set(true);
        invalidate();
    }

    @Override
    public synchronized void stopAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        isAnimating.set(false);
        invalidate();
    }

    @Override
    public void setDefaultColor(int color) {
        defaultColor = color;
    }
}
