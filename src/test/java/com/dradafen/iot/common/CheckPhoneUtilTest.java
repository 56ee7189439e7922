/*
 * Checks CheckPhoneUtil's text limits: byte-length checks against the fixed "LS" limit and against
 * a passed limit, and a cut that adds "..." to text longer than the given length.
 */
package com.dradafen.iot.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckPhoneUtilTest {

    /**
     * Joins n copies of s; an n of 0 or less gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(s);
        return sb.toString();
    }

    @Test
    public void lengthIsCountedInUtf8BytesAgainstTheLimit() {
        // 45 one-byte characters sit exactly at the "LS" limit and pass, while 46 exceed it, so
        // the limit itself is allowed.
        assertFalse(CheckPhoneUtil.checkIfExceedMaxLength(repeat("a", 45), "LS"));
        assertTrue(CheckPhoneUtil.checkIfExceedMaxLength(repeat("a", 46), "LS"));
        // A Chinese character takes 3 bytes: 15 fit in 45, 16 do not.
        assertFalse(CheckPhoneUtil.checkIfExceedMaxLength(repeat("中", 15), "LS"));
        assertTrue(CheckPhoneUtil.checkIfExceedMaxLength(repeat("中", 16), "LS"));
        // With a passed limit of 24, eight 3-byte characters fill it exactly (8 × 3 = 24); one
        // more ASCII byte makes 25 and exceeds it.
        assertFalse(CheckPhoneUtil.checkIfExceedMaxLengthV2(repeat("中", 8), "LS", 24));
        assertTrue(CheckPhoneUtil.checkIfExceedMaxLengthV2(repeat("中", 8) + "a", "LS", 24));
        // null text counts as within the limit.
        assertFalse(CheckPhoneUtil.checkIfExceedMaxLengthV2(null, "LS", 24));
    }

    @Test
    public void handleTextLenCutsLongTextOnly() {
        // Ten characters against 9 keep the first 9 plus "..."; exactly 9 come back unchanged, and
        // null comes back as "".
        assertEquals("abcdefghi...", CheckPhoneUtil.handleTextLen("abcdefghij", 9));
        assertEquals("abcdefghi", CheckPhoneUtil.handleTextLen("abcdefghi", 9));
        assertEquals("", CheckPhoneUtil.handleTextLen(null, 9));
    }
}
