/*
 * Blinks the whole row: the base class advances step every 300 ms, and drawFrame lights all
 * circles at full alpha on even steps.
 */
package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Flash: the whole row is lit and dark in turn, 300 ms each.
 */
public class FlashEffectView extends RowEffectView {

    public FlashEffectView(Context context) {
        this(context, null);
    }

    public FlashEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 300);
    }

    @Override
    void drawFrame(Canvas canvas, int step) {
        // Odd steps draw nothing and leave only the background, which gives the dark half of each
        // blink.
        if (step % 2 == 0) {
            for (int i = 0; i < COUNT; i++) {
                drawCircle(canvas, i, 255);
            }
        }
    }
}
