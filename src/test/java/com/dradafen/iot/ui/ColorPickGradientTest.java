/*
 * Checks that ColorPickGradient.getColor maps a position from 0 to 1 on a hue bar to an opaque
 * colour. The bar is red at both ends, yellow at 1/6 and cyan at 1/2, with straight blends between
 * them. Positions outside the bar give red.
 */
package com.dradafen.iot.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorPickGradientTest {

    @Test
    public void colourAtPositionFollowsTheHue() {
        ColorPickGradient gradient = new ColorPickGradient();
        assertEquals(0xFFFF0000, gradient.getColor(0f));
        assertEquals(0xFFFFFF00, gradient.getColor(1f / 6));
        assertEquals(0xFF00FFFF, gradient.getColor(0.5f));
        assertEquals(0xFFFF0000, gradient.getColor(1f));
        // Halfway between red and yellow, and outside the bar at its ends.
        assertEquals(0xFFFF8000, gradient.getColor(1f / 12));
        assertEquals(0xFFFF0000, gradient.getColor(-0.5f));
        assertEquals(0xFFFF0000, gradient.getColor(1.5f));
    }
}
