package com.dradafen.smart;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: on Android, InetAddresses.isNumericAddress is true only for an address literal;
 * under Robolectric it resolves the name, so every host name that resolves (localhost) counts as
 * numeric. The OSS library asks it of its endpoint's host and, for an address, sends no Host
 * header value and fails. With this shadow it answers as on a device.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
