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
 * Catch-up: two circles start at the two ends and run towards each other; where they meet the
 * row is cleared and the run starts again.
 */
public class CatchUpEffectView extends View implements ILightAnimation {
    /**
     * Circles in the row, as in the other effects.
     */
    private static final int COUNT = 5 * 3 + 2;

    private Paint mPaint;
    Handler mHandler;
    int radius = 20;
    int space = 20;
    int height;
    /**
     * The frame count since the start; each effect draws its frame from it.
     */
    int step;

    private AtomicBoolean isAnimating = new AtomicBoolean(false);

    private int defaultColor = 0x0000FF;

    public CatchUpEffectView(Context context) {
        super(context);
        init();
    }

    public CatchUpEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CatchUpEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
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

    private void drawCircle(Canvas canvas, int i, int alpha) {
        mPaint.setAlpha(alpha);
        canvas.drawCircle((radius * 2 + space) * (i + 1), (height / 2), radius, mPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isAnimating.get()) {
            int half = (COUNT + 1) / 2;
            int i = step % half;
            drawCircle(canvas, i, 255);
            drawCircle(canvas, COUNT - 1 - i, 255);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    step++;
                    invalidate();
                }
            }, 80);
        } else {
            mPaint.setColor(defaultColor);
            for (int i = 0; i < COUNT; i++) {
                drawCircle(canvas, i, 255);
            }
        }
    }

    @Override
    public synchronized void startAnimation() {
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
