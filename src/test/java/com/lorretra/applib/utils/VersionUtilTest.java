/*
 * Checks that compareVersion compares each dotted part as a number, so 1.10 is above 1.9, and
 * treats missing trailing parts as zero.
 */
package com.lorretra.applib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilTest {

    @Test
    public void comparesDottedVersionsNumerically() {
        assertTrue(VersionUtil.compareVersion("1.9", "1.10") < 0);
        assertTrue(VersionUtil.compareVersion("2.0.1", "2.0") > 0);
        assertEquals(0, VersionUtil.compareVersion("1.2", "1.2.0"));
    }
}
