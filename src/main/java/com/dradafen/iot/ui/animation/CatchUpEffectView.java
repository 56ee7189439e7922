package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Catch-up: two circles start at the two ends and run towards each other; where they meet the
 * row is cleared and the run starts again.
 */
public class CatchUpEffectView extends RowEffectView {

    public CatchUpEffectView(Context context) {
        this(context, null);
    }

    public CatchUpEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatchUpEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 80);
    }

    @Override
    void drawFrame(Canvas canvas, int step) {
        int half = (COUNT + 1) / 2;
        int i = step % half;
        drawCircle(canvas, i, 255);
        drawCircle(canvas, COUNT - 1 - i, 255);
    }
}
