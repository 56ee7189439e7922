package com.dradafen.sdk;

/**
 * Build flags of the SDK module (the build tool writes this class in a Gradle build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    /**
     * Where the LAN broadcasts go (the limited broadcast address on a phone's Wi-Fi); the setting
     * sdk.lan.broadcast, this machine unless set.
     */
    public static final String LAN_BROADCAST_ADDRESS = System.getProperty("sdk.lan.broadcast", "127.0.0.1");
    /**
     * The address of a device's own access point during AP pairing; the setting
     * sdk.device.ap.address, this machine unless set.
     */
    public static final String DEVICE_AP_ADDRESS = System.getProperty("sdk.device.ap.address", "127.0.0.1");
    /**
     * The page the SDK's connectivity probe asks for (a well-known site on a phone); the setting
     * sdk.probe.url, this machine unless set.
     */
    public static final String PROBE_URL = System.getProperty("sdk.probe.url", "http://127.0.0.1:8080/");
}
