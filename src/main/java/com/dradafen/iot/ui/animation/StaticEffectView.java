/*
 * Draws a fixed row of 17 equally spaced dots, vertically centred, with no motion. startAnimation
 * and stopAnimation only toggle the flag and redraw: while stopped, every draw repaints the dots
 * in the opaque default colour, while started it uses whatever colour setColor last applied to the
 * paint.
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

public class StaticEffectView extends View implements ILightAnimation {
    
    private static final String TAG = "WaveEffectView";
    
    private int color = 0xFF0000;
    private Paint mPaint;
    Handler mHandler;
    int radius = 20;
    int space = 20;
    int height;
    int width;
    
    private AtomicBoolean isAnimating = new AtomicBoolean(false);
    
    private int defaultColor = 0x0000FF;
    
    public StaticEffectView(Context context) {
        super(context);
        init();
    }
    
    public StaticEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public StaticEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    
    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mHandler = new Handler();
        space = ScreenUtils.dp2px(getContext(),4);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth() - radius * 2;
        height = getMeasuredHeight();
        Log.d(TAG, "onMeasure() called with: width = [" + width + "], height = [" + height + "]");
    }
    
    @Override
    public void setColor(int color) {
        mPaint.setColor(color);
        // Redraws at once so a new colour shows without waiting for another invalidation; while
        // stopped, draw replaces it with the default colour anyway.
        invalidate();
    }
    
    @Override
    public void setRadius(int radius) {
        // Nothing is redrawn or remeasured here; the new radius changes dot size and pitch on the
        // next draw.
        this.radius = radius;
    }
    
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isAnimating.get()){
            // OR-ing 0xFF000000 makes the default RGB fully opaque; the paint keeps this colour
            // after a later start until setColor is called.
            mPaint.setColor(0xFF000000 | defaultColor);
        }
        for (int i = 0; i <5*3+2; i++) {
            // Dot i sits at (i + 1) * (2 * radius + space); with radius 20 and space 8 the centres
            // are 48, 96, ..., 816, and nothing scales the row to the measured width.
            canvas.drawCircle((i+1)*(radius*2+space),(height/2),radius,mPaint);
        }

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
