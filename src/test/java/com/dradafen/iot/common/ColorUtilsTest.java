/*
 * Checks ColorUtils and ColorUtils2 conversions between ARGB ints, the 12-hex-digit HSL string
 * (four digits each for hue, saturation and lightness), HSL int arrays, and float RGB and HSB
 * arrays. Round trips tie the paths together: a colour packed to HSL and parsed back must equal
 * itself, and the float path must pack the same string as the int path.
 */
package com.dradafen.iot.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorUtilsTest {

    @Test
    public void hslStringsMatchTheDevicesFormat() {
        // Red as the mesh reports it: h 0, s 0xffff, l 0x7fff.
        assertEquals("0000ffff7fff", ColorUtils.packHsl(0xffff0000));
        assertArrayEquals(new int[]{0, 0xffff, 0x7fff}, ColorUtils.packHslIntFromColor(0xffff0000));
        // Parsing and packing undo each other here, and a hue of 0x100 is written with its leading
        // zero as "0100".
        assertArrayEquals(new int[]{0x100, 0xffff, 0x8000}, ColorUtils.parseHslToHslArray("0100ffff8000"));
        assertEquals("0100ffff8000", ColorUtils.packHsl(new int[]{0x100, 0xffff, 0x8000}));
        // A null string parses to all zeros.
        assertArrayEquals(new int[]{0, 0, 0}, ColorUtils.parseHslToHslArray(null));
    }

    @Test
    public void hslAndRgbConvertBothWays() {
        // Primaries, white, black and a mixed colour must each survive packHsl followed by
        // parseHslToColor; the message names a failing colour in hex.
        int[] colors = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff, 0xff000000, 0xff336699};
        for (int color : colors) {
            assertEquals(Integer.toHexString(color), color, ColorUtils.parseHslToColor(ColorUtils.packHsl(color)));
        }
        assertArrayEquals(new int[]{0, 0, 255}, ColorUtils.parseHsl(ColorUtils.packHsl(0xff0000ff)));
        // Saturation comes back as a percentage: pure red gives 100, 0xff8080 gives 50, and black
        // gives 0.
        assertEquals(100, ColorUtils.getSaturationOfColor(0xffff0000));
        assertEquals(50, ColorUtils.getSaturationOfColor(0xffff8080));
        assertEquals(0, ColorUtils.getSaturationOfColor(0xff000000));
    }

    @Test
    public void floatConversionsUseFractionsAndChannels() {
        // HSBtoRGB takes hue as a fraction of the circle (2/3 is blue) and returns channels on a
        // 0–255 scale.
        assertArrayEquals(new float[]{255f, 0f, 0f}, ColorUtils2.HSBtoRGB(0f, 1f, 1f), 0.01f);
        assertArrayEquals(new float[]{0f, 0f, 255f}, ColorUtils2.HSBtoRGB(2f / 3f, 1f, 1f), 0.01f);
        float[] hsb = ColorUtils2.RGBtoHSB(0f, 0f, 255f, new float[3]);
        assertArrayEquals(new float[]{2f / 3f, 1f, 1f}, hsb, 0.001f);
        // colorToHsv instead gives hue in degrees, 240 for blue.
        assertArrayEquals(new float[]{240f, 1f, 1f}, ColorUtils2.colorToHsv(0xff0000ff), 0.01f);
        // The float path packs the same HSL string as the int path.
        assertEquals(ColorUtils.packHsl(0xff0000ff), ColorUtils2.packHslStringByRgbFloat(new float[]{0f, 0f, 255f}));
        // Each channel only has to match within half a step.
        assertArrayEquals(new float[]{255f, 0f, 0f}, ColorUtils2.parseHslToRgbFloat("0000ffff7fff"), 0.5f);
    }
}
