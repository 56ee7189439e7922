/*
 * Checks TimeUtil's two-digit padding, its colon-joined date parts, parsing "HH:mm" into ints, and
 * formatting milliseconds as hours, minutes and seconds.
 */
package com.lorretra.applib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void timesFormatAndParseWithTwoDigitParts() {
        assertEquals("07", TimeUtil.zero(7));
        assertEquals("12", TimeUtil.zero(12));
        // the request body splits this on ':' into year, month, date, hour, min
        assertEquals("2024:05:01:07:30", TimeUtil.getTimeStrings(new int[]{2024, 5, 1, 7, 30}));
        assertArrayEquals(new int[]{7, 30}, TimeUtil.getTimeInts("07:30"));
        // 3,665,000 ms is 3665 s, which is 1 hour, 1 minute and 5 seconds.
        assertEquals("01:01:05", TimeUtil.formatTime(3665_000L));
    }
}
