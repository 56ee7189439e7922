/*
 * Checks the broker info that UserModel gives. false returns the sign-in broker. true returns a
 * copy, so changes made during device pairing do not stick.
 */
package com.dradafen.smart.manager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserModelTest {

    @Test
    public void theSignInBrokerIsGivenAsACopyTheDevicePairingMayChange() {
        UserModel user = new Gson().fromJson("{\"userId\":3,\"loginToken\":\"t\","
                + "\"mqttInfo\":{\"addr\":\"broker.local\",\"port\":\"1883\"}}", UserModel.class);
        // Port 1883 gives a tcp URL.
        assertEquals("tcp://broker.local:1883", user.getMqttInfo(false).getUrl());
        user.getMqttInfo(true).setUsername("device");
        // A fresh call with true still has no username, so the change at 804 did not carry over.
        assertNull(user.getMqttInfo(true).getUsername());
    }
}
