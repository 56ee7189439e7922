/*
 * Under Robolectric, initializes SPUtil with the test application. Checks that string, int,
 * boolean and long values come back in their own types, whether stored or read with or without a
 * Context. A missing key must give the default passed in.
 */
package com.lorretra.applib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SPUtilTest {

    @Test
    public void valuesRoundTripInTheirTypeAndRemove() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.initialize(app, 1);
        SPUtil.put("s", "text");
        SPUtil.put(app, "i", 7);
        SPUtil.put("b", true);
        SPUtil.put("l", 5L);
        assertEquals("text", SPUtil.get(app, "s", ""));
        assertEquals(7, (int) SPUtil.get("i", 0));
        assertTrue((boolean) SPUtil.get("b", false));
        assertEquals(5L, (long) SPUtil.get("l", 0L));
        assertEquals(-1, (int) SPUtil.get("missing", -1));
        // the SDK's SPUtil reads the same preferences
        assertEquals("text", com.dradafen.smart.common.SPUtil.get("s", ""));

        // After remove, the key reads as absent both through contains and through get, which falls
        // back to its default.
        SPUtil.remove("s");
        assertFalse(SPUtil.contains(app, "s"));
        assertEquals("none", SPUtil.get("s", "none"));
    }
}
