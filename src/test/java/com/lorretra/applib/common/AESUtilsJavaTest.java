/*
 * Round-trips text that is two characters but six UTF-8 bytes through each AES path: default
 * encryptAES, addPadding16 then encryptAES with 128, and the hex string form.
 */
package com.lorretra.applib.common;

import static org.junit.Assert.assertEquals;

import com.lorretra.applib.utils.BitUtil;

import org.junit.Test;

public class AESUtilsJavaTest {

    @Test
    public void padsMultibyteTextByItsBytes() throws Exception {
        assertEquals("温度", AESUtilsJava.decryptAESToString(AESUtilsJava.encryptAES("温度")));
        assertEquals("温度", AESUtilsJava.decryptAESToString(AESUtilsJava.encryptAES(AESUtilsJava.addPadding16("温度"), 128)));
        assertEquals("温度", AESUtilsJava.decryptAESToString(BitUtil.hexStringToBytes(AESUtilsJava.encryptAESToString("温度"))));
        // A 16-byte input, exactly one full block, must also come back unchanged after padding.
        byte[] block = "0123456789ABCDEF".getBytes("utf-8");
        assertEquals("0123456789ABCDEF", AESUtilsJava.decryptAESToString(AESUtilsJava.encryptAES(AESUtilsJava.addPadding16(block), 128)));
    }
}
