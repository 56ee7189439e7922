/*
 * Checks how MqttInfo builds its broker URL and when check() accepts it. Port 1883 gives tcp, port
 * 8883 gives ssl, and check() needs the username and password as well as addr and port.
 */
package com.dradafen.smart.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class MqttInfoTest {

    @Test
    public void urlComesFromAddrAndPortAndCheckNeedsEveryBrokerField() {
        MqttInfo full = new Gson().fromJson(
                "{\"addr\":\"broker.local\",\"port\":\"1883\",\"username\":\"u\",\"password\":\"p\"}", MqttInfo.class);
        assertEquals("tcp://broker.local:1883", full.getUrl());
        assertTrue(full.check());

        MqttInfo tls = new Gson().fromJson("{\"addr\":\"broker.local\",\"port\":\"8883\"}", MqttInfo.class);
        assertEquals("ssl://broker.local:8883", tls.getUrl());
        // Without a username and password, check() is false.
        assertFalse(tls.check());

        MqttInfo uri = new MqttInfo();
        uri.setAddr("tcp://127.0.0.1:1883");
        // An addr that is already a full URL is returned as it is, and check() still fails without
        // port and credentials.
        assertEquals("tcp://127.0.0.1:1883", uri.getUrl());
        assertFalse(uri.check());
    }
}
