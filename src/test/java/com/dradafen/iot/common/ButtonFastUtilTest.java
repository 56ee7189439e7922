/*
 * Checks ButtonFastUtil's debounce for each key on Robolectric's controlled clock. A call within
 * the interval after the last accepted call on the same key returns true. Only accepted calls
 * restart the window, and each key keeps its own window.
 */
package com.dradafen.iot.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ButtonFastUtilTest {

    @Test
    public void repeatInsideIntervalOfSameKeyIsFast() {
        // Trace: the first call is accepted at time t; at t+299, which is under 300, the call is
        // fast.
        assertFalse(ButtonFastUtil.isFastDoubleClick(101, 300));
        ShadowSystemClock.advanceBy(Duration.ofMillis(299));
        assertTrue(ButtonFastUtil.isFastDoubleClick(101, 300));
        // Each key has its own window.
        assertFalse(ButtonFastUtil.isFastDoubleClick(102, 300));
        // A rejected tap does not restart the window: 301 ms after the accepted one passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2));
        assertFalse(ButtonFastUtil.isFastDoubleClick(101, 300));
        // The one-argument form uses DEFAULT_INTERVAL.
        assertFalse(ButtonFastUtil.isFastDoubleClick(103));
        // At DEFAULT_INTERVAL - 1 the call is still inside the window. One more millisecond
        // reaches the interval exactly and is accepted, so the boundary itself does not count as
        // fast.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ButtonFastUtil.DEFAULT_INTERVAL - 1));
        assertTrue(ButtonFastUtil.isFastDoubleClick(103));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ButtonFastUtil.isFastDoubleClick(103));
    }
}
