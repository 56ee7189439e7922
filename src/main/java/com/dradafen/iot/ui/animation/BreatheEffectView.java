/*
 * Fades every circle of the row together. The base class calls drawFrame every 50 ms with a
 * growing step. A 40-step cycle raises alpha for 20 steps and lowers it for 20.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Breathe: the whole row fades in and out together, one breath every two seconds.
 */
public class BreatheEffectView extends RowEffectView {

    public BreatheEffectView(Context context) {
        this(context, null);
    }

    public BreatheEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 50);
    }

    @Override
    void drawFrame(Canvas canvas, int step) {
        // Gives a triangle wave: phase 5 gives 5 * 255 / 20 = 63, phase 20 peaks at 255, and phase
        // 30 falls back to 10 * 255 / 20 = 127.
        int phase = step % 40;
        int alpha = (phase < 20 ? phase : 40 - phase) * 255 / 20;
        for (int i = 0; i < COUNT; i++) {
            drawCircle(canvas, i, alpha);
        }
    }
}
