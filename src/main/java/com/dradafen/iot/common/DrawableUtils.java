package com.dradafen.iot.common;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shapes drawn in code.
 */
public class DrawableUtils {

    /**
     * A rectangle filled with color, its corners rounded by radius px.
     */
    public static GradientDrawable getDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
