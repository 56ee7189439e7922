package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Flow: the row fills circle by circle from the left and, once full, empties the same way.
 */
public class FlowEffectView extends RowEffectView {

    public FlowEffectView(Context context) {
        this(context, null);
    }

    public FlowEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 80);
    }

    @Override
    void drawFrame(Canvas canvas, int step) {
        int n = step % (COUNT * 2);
        for (int i = 0; i < COUNT; i++) {
            if (n < COUNT ? i <= n : i > n - COUNT) {
                drawCircle(canvas, i, 255);
            }
        }
    }
}
