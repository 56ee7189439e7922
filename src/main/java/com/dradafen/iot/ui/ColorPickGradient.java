package com.dradafen.iot.ui;

import android.graphics.Color;

/**
 * The hue bar of the colour pickers: the colours of the spectrum at even steps from 0 to 1 (red,
 * yellow, green, cyan, blue, magenta, red), so that a point at a fraction of the bar shows the hue
 * fraction * 360 that the bar's progress sends.
 */
public class ColorPickGradient {
    public static final int[] PICKCOLORBAR_COLORS = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    public static final float[] PICKCOLORBAR_POSITIONS = new float[]{0f, 1f / 6, 2f / 6, 3f / 6, 4f / 6, 5f / 6, 1f};

    /**
     * The colour of the bar at the fraction radio (0 to 1; outside values are taken as the ends),
     * mixed linearly between the two stops around it.
     */
    public int getColor(float radio) {
        if (radio <= PICKCOLORBAR_POSITIONS[0]) {
            return PICKCOLORBAR_COLORS[0];
        }
        int last = PICKCOLORBAR_POSITIONS.length - 1;
        if (radio >= PICKCOLORBAR_POSITIONS[last]) {
            return PICKCOLORBAR_COLORS[last];
        }
        for (int i = 0; i < last; i++) {
            if (radio <= PICKCOLORBAR_POSITIONS[i + 1]) {
                float part = (radio - PICKCOLORBAR_POSITIONS[i]) / (PICKCOLORBAR_POSITIONS[i + 1] - PICKCOLORBAR_POSITIONS[i]);
                return mix(PICKCOLORBAR_COLORS[i], PICKCOLORBAR_COLORS[i + 1], part);
            }
        }
        return PICKCOLORBAR_COLORS[last];
    }

    private static int mix(int start, int end, float part) {
        return Color.argb(Math.round(Color.alpha(start) + (Color.alpha(end) - Color.alpha(start)) * part),
                Math.round(Color.red(start) + (Color.red(end) - Color.red(start)) * part),
                Math.round(Color.green(start) + (Color.green(end) - Color.green(start)) * part),
                Math.round(Color.blue(start) + (Color.blue(end) - Color.blue(start)) * part));
    }
}
