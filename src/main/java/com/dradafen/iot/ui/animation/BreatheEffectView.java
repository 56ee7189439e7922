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
 * Breathe: the whole row fades in and out together, one breath every two seconds.
 */
public class BreatheEffectView extends View implements ILightAnimation {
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

    public BreatheEffectView(Context context) {
        super(context);
        init();
    }

    public BreatheEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreatheEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
            int phase = step % 40;
            int alpha = (phase < 20 ? phase : 40 - phase) * 255 / 20;
            for (int i = 0; i < COUNT; i++) {
                drawCircle(canvas, i, alpha);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    step++;
                    invalidate();
                }
            }, 50);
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
