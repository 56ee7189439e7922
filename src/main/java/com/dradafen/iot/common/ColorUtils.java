package com.dradafen.iot.common;

import java.util.Locale;

/**
 * Colours and the devices' HSL strings. An HSL string is hue, saturation and lightness as four
 * hex digits each, in that order, every part on a 0..65535 scale: red is "0000ffff7fff". The mesh
 * HSL commands take the same three values as an int array {h, s, l}.
 */
public class ColorUtils {

    private static final int MAX = 65535;

    /**
     * {h, s, l} of a colour, each 0..65535. Alpha is ignored.
     */
    public static int[] packHslIntFromColor(int color) {
        return rgbToHsl((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
    }

    /**
     * The HSL string of a colour.
     */
    public static String packHsl(int color) {
        return packHsl(packHslIntFromColor(color));
    }

    /**
     * The HSL string of {h, s, l}.
     */
    public static String packHsl(int[] hsl) {
        return String.format(Locale.ENGLISH, "%04x%04x%04x", hsl[0], hsl[1], hsl[2]);
    }

    /**
     * {h, s, l} of an HSL string. A null or short string gives {0, 0, 0}.
     */
    public static int[] parseHslToHslArray(String hsl) {
        int[] values = new int[3];
        if (hsl == null || hsl.length() < 12) {
            return values;
        }
        try {
            for (int i = 0; i < 3; i++) {
                values[i] = Integer.parseInt(hsl.substring(i * 4, i * 4 + 4), 16);
            }
        } catch (NumberFormatException e) {
            return new int[3];
        }
        return values;
    }

    /**
     * {r, g, b} (0..255) of an HSL string.
     */
    public static int[] parseHsl(String hsl) {
        float[] rgb = hslToRgb(parseHslToHslArray(hsl));
        return new int[]{Math.round(rgb[0]), Math.round(rgb[1]), Math.round(rgb[2])};
    }

    /**
     * The opaque colour of an HSL string.
     */
    public static int parseHslToColor(String hsl) {
        int[] rgb = parseHsl(hsl);
        return 0xff000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
    }

    /**
     * HSV saturation of a colour in percent, 0..100.
     */
    public static int getSaturationOfColor(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        if (max == 0) {
            return 0;
        }
        return Math.round((max - min) * 100f / max);
    }

    /**
     * {h, s, l} (0..65535, truncated) of channels on a 0..255 scale.
     */
    static int[] rgbToHsl(float red, float green, float blue) {
        float r = red / 255f;
        float g = green / 255f;
        float b = blue / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float h = 0;
        float s = 0;
        float l = (max + min) / 2f;
        if (max != min) {
            float d = max - min;
            s = l > 0.5f ? d / (2f - max - min) : d / (max + min);
            if (max == r) {
                h = (g - b) / d + (g < b ? 6 : 0);
            } else if (max == g) {
                h = (b - r) / d + 2;
            } else {
                h = (r - g) / d + 4;
            }
            h /= 6f;
        }
        return new int[]{(int) (h * MAX), (int) (s * MAX), (int) (l * MAX)};
    }

    /**
     * Channels (0..255, not rounded) of {h, s, l} on the 0..65535 scale.
     */
    static float[] hslToRgb(int[] hsl) {
        float h = hsl[0] / (float) MAX;
        float s = hsl[1] / (float) MAX;
        float l = hsl[2] / (float) MAX;
        if (s == 0) {
            return new float[]{l * 255f, l * 255f, l * 255f};
        }
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        return new float[]{hueToRgb(p, q, h + 1f / 3f) * 255f, hueToRgb(p, q, h) * 255f,
                hueToRgb(p, q, h - 1f / 3f) * 255f};
    }

    private static float hueToRgb(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1f / 6f) return p + (q - p) * 6f * t;
        if (t < 1f / 2f) return q;
        if (t < 2f / 3f) return p + (q - p) * (2f / 3f - t) * 6f;
        return p;
    }
}
