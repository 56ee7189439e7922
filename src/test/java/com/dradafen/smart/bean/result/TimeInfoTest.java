package com.dradafen.smart.bean.result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeInfoTest {

    @Test
    public void repeatAndTimeTextAreConverted() {
        TimeInfo everyday = new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "07:30");
        assertEquals("every", everyday.model);
        assertEquals("1111111", everyday.getDays());
        assertEquals(7, everyday.getTime().getHour());
        assertEquals(30, everyday.getTime().getMin());

        // A repeat with no name of its own takes the last one, and keeps its weekday bits.
        TimeInfo monday = new TimeInfo(0b0000010, "23:05");
        assertEquals("self", monday.model);
        assertEquals("0000010", monday.getDays());
        assertEquals(23, monday.getTime().getHour());
        assertEquals(5, monday.getTime().getMin());
    }
}
