/*
 * Animates a row of 17 dot slots that fill from right to left. Each frame a moving dot steps 60 px
 * rightward from x = 0 until it passes the first empty slot left of the filled ones; that slot is
 * then marked filled and the moving dot restarts from 0. The flags array is the state shared by
 * draw, the slot lookup and the reset, and a 50 ms handler post keeps frames coming while
 * animating. When slot 0 fills, all flags clear and the cycle repeats; when stopped, a single dot
 * shows in the default colour.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorretra.applib.utils.ScreenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class StackEffectView extends View implements ILightAnimation {

    private static final String TAG = "WaveEffectView";

    private int color = 0xFF0000;
    private Paint mPaint;
    Handler mHandler;
    int radius = 20;
    int space = 20;
    int height;
    int width;
    int startX;
    int maxX;
    /**
     * 1 marks a filled slot; slot j is centred at (j + 1) * (2 * radius + space), so the pitch is
     * one diameter plus the gap.
     */
    int[] flags = new int[5 * 3 + 2];

    private AtomicBoolean isAnimating = new AtomicBoolean(false);

    private int defaultColor = 0x0000FF;

    public StackEffectView(Context context) {
        super(context);
        init();
    }

    public StackEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StackEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mHandler = new Handler();
        space = ScreenUtils.dp2px(getContext(), 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracting the diameter keeps the moving dot's centre a diameter short of the right
        // edge; maxX is reset here because it is the travel limit used before any slot has filled.
        width = getMeasuredWidth() - radius * 2;
        height = getMeasuredHeight();
        maxX = width;
        Log.d(TAG, "onMeasure() called with: width = [" + width + "], height = [" + height + "]");
    }

    @Override
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isAnimating.get()) {
            // Leftmost filled slot, or 17 when none is filled yet.
            int i = getTheFirstReachedIndex();
            if (i == flags.length) {
                maxX = width;
            } else {
                if (i == 0) {
                    resetFlags();
                    invalidate();
                    return;
                }
                // The limit is the x of slot i - 1: with radius 20 and space 8 the pitch is 48, so
                // i = 16 gives 768, startX runs 0, 60, ..., 720, then 780 overshoots and slot 15
                // fills.
                maxX = (radius * 2 + space) * i;
            }
            if (startX <= maxX) {
                canvas.drawCircle(startX, (height / 2), radius, mPaint);
                startX += 60;
            } else {
                startX = 0;
                // With no slot filled i is 17, so slot 16 is the first to fill.
                flags[i - 1] = 1;
            }
            for (int j = 0; j < flags.length; j++) {
                if (flags[j] == 1) {
                    canvas.drawCircle((j + 1) * (radius * 2 + space), (height / 2), radius, mPaint);
                }
            }
            // Clearing pending posts first keeps only one frame callback queued, so extra
            // invalidations do not speed up the 50 ms cadence.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 50);
        } else {
            // OR-ing 0xFF000000 makes the default RGB fully opaque; the paint keeps this colour
            // after a later start until setColor runs again.
            mPaint.setColor(0xFF000000 | defaultColor);
            resetFlags();
            canvas.drawCircle(radius * 2 + space, (height / 2), radius, mPaint);
        }

    }

    private void resetFlags() {
        for (int i = 0; i < flags.length; i++) {
            flags[i] = 0;
        }
    }

    private int getTheFirstReachedIndex() {
        for (int j = 0; j < flags.length; j++) {
            if (flags[j] == 1) return j;
        }
        return flags.length;
    }

    @Override
    public synchronized void startAnimation() {
        mHandler.removeCallbacksAndMessages(null);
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
