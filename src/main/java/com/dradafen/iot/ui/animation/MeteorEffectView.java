package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A meteor: a full circle runs along the row from left to right with a tail of five fading circles
 * behind it, then starts again from the left.
 */
public class MeteorEffectView extends RowEffectView {

    public MeteorEffectView(Context context) {
        this(context, null);
    }

    public MeteorEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeteorEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 60);
    }

    @Override
    void drawFrame(Canvas canvas, int step) {
        int head = step % (COUNT + 5);
        for (int t = 0; t < 6; t++) {
            int i = head - t;
            if (i >= 0 && i < COUNT) {
                drawCircle(canvas, i, 255 - t * 40);
            }
        }
    }
}
