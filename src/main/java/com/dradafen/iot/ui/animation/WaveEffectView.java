/*
 * Draws 17 dots whose opacities form a V-shaped profile and, while animating, shifts that profile
 * one slot to the right every 100 ms so a dim trough travels along the row and wraps around. The
 * alphas array is the shared state: draw reads it, and resetAlphas replaces it with a rotated
 * copy, both from the posted frame callback and on every stopped redraw. Starting and stopping
 * clear any pending callback before flipping the flag and redrawing.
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

public class WaveEffectView extends View implements ILightAnimation {
    
    private static final String TAG = "WaveEffectView";
    
    private int color = 0xFF0000;
    private Paint mPaint;
    Handler mHandler;
    int radius = 20;
    int space = 20;
    int height;
    int width;
    /**
     * Opacity levels per slot, scaled by 27 in draw: 9 gives alpha 243 and 1 gives 27, so no dot
     * is fully transparent.
     */
    int[] alphas = {9,8,7,6,5,4,3,2,1,2,3,4,5,6,7,8,9};
    
    private AtomicBoolean isAnimating = new AtomicBoolean(false);
    
    private int defaultColor = 0x0000FF;
    
    public WaveEffectView(Context context) {
        super(context);
        init();
    }
    
    public WaveEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public WaveEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    
    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        space = ScreenUtils.dp2px(getContext(),4);
        mHandler = new Handler();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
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
        if (isAnimating.get()){
            for (int i = 1; i <=5*3+2; i++) {
                // Index i - 1 because the loop counts from 1 to get the x offset.
                mPaint.setAlpha(alphas[i-1]*27);
                canvas.drawCircle((radius*2+space)*i,(height/2),radius,mPaint);
            }
            // Dropping any pending post before scheduling keeps a single 100 ms tick queued per
            // frame.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetAlphas();
                    invalidate();
                }
            },100);
        }else {
            // The default colour is set without an alpha byte, but the setAlpha call in the loop
            // below supplies each dot's opacity.
            mPaint.setColor(defaultColor);
            resetAlphas();
            for (int i = 1; i <=5*3+2; i++) {
                mPaint.setAlpha(alphas[i-1]*27);
                canvas.drawCircle((radius*2+space)*i,(height/2),radius,mPaint);
            }
        }

    }
    
    private void resetAlphas(){
        int[] temps = new int[17];
        // Rotates right by one with wraparound: {9, 8, ..., 2, 1, 2, ..., 8, 9} becomes {9, 9, 8,
        // ..., 2, 1, 2, ..., 8}, moving the trough from index 8 to 9.
        for (int i = 1; i < temps.length; i++) {
            temps[i] = alphas[i-1];
        }
        temps[0] = alphas[16];
        alphas = temps;
    }
    
    @Override
    public synchronized void startAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        isAnimating.set(true);
        invalidate();
    }
    
    @Override
    public synchronized void stopAnimation() {
        isAnimating.set(false);
        mHandler.removeCallbacksAndMessages(null);
        invalidate();
    }
    
    @Override
    public void setDefaultColor(int color) {
        defaultColor = color;
    }
}
