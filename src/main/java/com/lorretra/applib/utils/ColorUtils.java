/*
 * Converts a colour between RGB channels in 0–255 and HSB, where hue is in degrees and saturation
 * and brightness are in 0–1.
 */
package com.lorretra.applib.utils;

import java.util.Arrays;

public class ColorUtils {
    /**
     * Sorting a copy of the inputs gives max and min. Brightness is max/255 and saturation is the
     * spread relative to max. For example, (255,128,0) gives B 1.0, S 1.0 and H = 128·60/255 ≈
     * 30.1.
     */
    public static float[] rgb2hsb(int rgbR,int rgbG,int rgbB){
        int[] rgb = new int[]{rgbR,rgbG,rgbB};
        Arrays.sort(rgb);
        int max = rgb[2];
        int min = rgb[0];
        float hsbB = max / 255.0f;
        float hsbS = max == 0 ? 0 : (max - min) * 1.0f / max;
        float hsbH = 0f;
        // Greys get hue 0. When channels tie for the maximum, red is tested before green.
        if (max == min) {
            hsbH = 0f;
        } else if (max == rgbR && rgbG >= rgbB) {
            hsbH = (rgbG - rgbB) * 60f / (max - min) + 0;
        } else if (max == rgbR && rgbG < rgbB) {
            hsbH = (rgbG - rgbB) * 60f / (max - min) + 360;
        } else if (max == rgbG) {
            hsbH = (rgbB - rgbR) * 60f / (max - min) + 120;
        } else if (max == rgbB) {
            hsbH = (rgbR - rgbG) * 60f / (max - min) + 240;
        }
        float[] hsb = {hsbH, hsbS, hsbB};
        return hsb;
    }

    public static int[] hsb2rgb(float h, float s, float v) {
        float r = 0, g = 0, b = 0;
        // Hue is split into a sector 0–5 and a fraction f. A negative h gives a negative i, which
        // falls to default and yields 0,0,0.
        int i = (int) ((h / 60) % 6);
        float f = ((h / 60) % 6) - i;
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);
        switch (i) {
            case 0:
                r = v;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = v;
                b = p;
                break;
            case 2:
                r = p;
                g = v;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = v;
                break;
            case 4:
                r = t;
                g = p;
                b = v;
                break;
            case 5:
                r = v;
                g = p;
                b = q;
                break;
            default:
                break;
        }
        // The cast truncates rather than rounds, so h 30, s 1, v 1 gives t 0.5 and the result
        // (255,127,0).
        int[] rgb = {(int) (r * 255.0), (int) (g * 255.0), (int) (b * 255.0)};
        return rgb;
    }

}
