package com.lorretra.applib.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AESUtilsJavaTest {

    @Test
    public void padsMultibyteTextByItsBytes() throws Exception {
        assertEquals("温度", AESUtilsJava.decryptAESToString(AESUtilsJava.encryptAES("温度")));
        assertEquals("温度", AESUtilsJava.decryptAESToString(AESUtilsJava.encryptAES(AESUtilsJava.addPadding16("温度"), 128)));
    }
}
