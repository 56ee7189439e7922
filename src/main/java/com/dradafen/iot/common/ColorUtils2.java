package com.dradafen.iot.common;

/**
 * Float colour conversions. RGB arrays hold channels on a 0..255 scale as floats; HSB values are
 * fractions 0..1, hue included (colorToHsv alone gives hue in degrees). HSL strings and arrays are
 * those of ColorUtils.
 */
public class ColorUtils2 {

    /**
     * {r, g, b} (0..255) of hue, saturation and brightness, each 0..1.
     */
    public static float[] HSBtoRGB(float hue, float saturation, float brightness) {
        if (saturation == 0) {
            return new float[]{brightness * 255f, brightness * 255f, brightness * 255f};
        }
        float h = (hue - (float) Math.floor(hue)) * 6f;
        int i = (int) Math.floor(h);
        float f = h - i;
        float p = brightness * (1 - saturation);
        float q = brightness * (1 - saturation * f);
        float t = brightness * (1 - saturation * (1 - f));
        float r, g, b;
        switch (i) {
            case 0:
                r = brightness; g = t; b = p;
                break;
            case 1:
                r = q; g = brightness; b = p;
                break;
            case 2:
                r = p; g = brightness; b = t;
                break;
            case 3:
                r = p; g = q; b = brightness;
                break;
            case 4:
                r = t; g = p; b = brightness;
                break;
            default:
                r = brightness; g = p; b = q;
                break;
        }
        return new float[]{r * 255f, g * 255f, b * 255f};
    }

    /**
     * Fills hsbvals (a new array when null) with {hue, saturation, brightness}, each 0..1, of
     * channels on a 0..255 scale, and returns it.
     */
    public static float[] RGBtoHSB(float r, float g, float b, float[] hsbvals) {
        if (hsbvals == null) {
            hsbvals = new float[3];
        }
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float hue = 0;
        float saturation = max != 0 ? (max - min) / max : 0;
        if (saturation != 0) {
            float redc = (max - r) / (max - min);
            float greenc = (max - g) / (max - min);
            float bluec = (max - b) / (max - min);
            if (r == max) {
                hue = bluec - greenc;
            } else if (g == max) {
                hue = 2f + redc - bluec;
            } else {
                hue = 4f + greenc - redc;
            }
            hue = hue / 6f;
            if (hue < 0) {
                hue = hue + 1f;
            }
        }
        hsbvals[0] = hue;
        hsbvals[1] = saturation;
        hsbvals[2] = max / 255f;
        return hsbvals;
    }

    /**
     * {hue in degrees 0..360, saturation 0..1, value 0..1} of a colour.
     */
    public static float[] colorToHsv(int color) {
        float[] hsv = RGBtoHSB((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, null);
        hsv[0] = hsv[0] * 360f;
        return hsv;
    }

    public static int[] packHslIntArrayByRgbFloat(float[] rgb) {
        return ColorUtils.rgbToHsl(rgb[0], rgb[1], rgb[2]);
    }

    public static String packHslStringByRgbFloat(float[] rgb) {
        return ColorUtils.packHsl(packHslIntArrayByRgbFloat(rgb));
    }

    /**
     * {r, g, b} (0..255, not rounded) of an HSL string.
     */
    public static float[] parseHslToRgbFloat(String hsl) {
        return ColorUtils.hslToRgb(ColorUtils.parseHslToHslArray(hsl));
    }
}
