/*
 * Checks FilterDataQueue, which drops device reports that conflict with values just sent. While
 * sends are pending, only the last sent value is valid, and receiving it ends the wait.
 * Robolectric's clock drives the expiry test.
 */
package com.dradafen.iot.manager;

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
public class FilterDataQueueTest {

    @Test
    public void reportsOtherThanTheLastSentValueAreDroppedWhilePending() {
        FilterDataQueue queue = new FilterDataQueue();
        // With nothing sent, any value is valid.
        assertFalse(queue.isInvalidData(30));
        queue.addQueue(10);
        queue.addQueue(20);
        // 10 was sent but then replaced by 20, so it is dropped just like the never-sent 30.
        assertTrue(queue.isInvalidData(10));
        assertTrue(queue.isInvalidData(30));
        // The last sent value is valid and ends the wait.
        assertFalse(queue.isInvalidData(20));
        // Once the wait has ended, any value passes.
        assertFalse(queue.isInvalidData(10));
        // Strings and numbers compare by their text.
        queue.addQueue("0.500.251.00");
        assertTrue(queue.isInvalidData("0.500.251.01"));
        assertFalse(queue.isInvalidData("0.500.251.00"));
    }

    @Test
    public void sentValuesExpire() {
        FilterDataQueue queue = new FilterDataQueue();
        queue.addQueue(50);
        // At exactly VALID_TIME_MS the sent value still holds; one millisecond later it has
        // expired and 40 passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(FilterDataQueue.VALID_TIME_MS));
        assertTrue(queue.isInvalidData(40));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(queue.isInvalidData(40));
    }
}
