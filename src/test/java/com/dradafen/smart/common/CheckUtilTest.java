/*
 * Checks that pid parts become left-zero-padded hex fields of fixed width.
 */
package com.dradafen.smart.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckUtilTest {

    @Test
    public void pidPartsArePaddedHexOfFixedWidth() {
        // brand 1, protocol 2, type 4, subtype 9, version 1 (SYConfigRecordParse's pid)
        String pid = CheckUtil.checkStringDigitHead(Util.algorismToHEXString(1), 4)
                + CheckUtil.checkStringDigitHead(Util.algorismToHEXString(2), 2)
                + CheckUtil.checkStringDigitHead(Util.algorismToHEXString(4), 2)
                + CheckUtil.checkStringDigitHead(Util.algorismToHEXString(0x119D), 4)
                + CheckUtil.checkStringDigitHead(Util.algorismToHEXString(1), 2);
        // The fields join as 0001 (width 4), 02, 04, 119D (width 4) and 01, giving 14 characters.
        assertEquals("00010204119D01", pid);
    }
}
