package com.dradafen.iot;

/**
 * Build values of the app (a Gradle build writes this class). The resource server addresses come
 * from the system property "iot.domain.addrs" (comma separated: one address, or three for the
 * CN, US and DE domains), so a run here points at this machine unless told otherwise.
 */
public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("iot.debug", "false"));

    public static final String[] DOMAIN_ADDRS = System.getProperty("iot.domain.addrs", "http://127.0.0.1:8080/").split(",");

    /** The cloud's HTTP address and MQTT host that App hands to the SDK (settings iot.sdk.http.url, iot.sdk.mqtt.url). */
    public static final String SDK_HTTP_URL = System.getProperty("iot.sdk.http.url", "http://127.0.0.1:8080/");

    public static final String SDK_MQTT_URL = System.getProperty("iot.sdk.mqtt.url", "127.0.0.1");

    /** Where MiotManager exchanges a Xiaomi authorisation code for a token (setting iot.xiaomi.token.url). */
    public static final String XIAOMI_TOKEN_URL = System.getProperty("iot.xiaomi.token.url", "http://127.0.0.1:8080/oauth2/token");

    /**
     * The app's own brand: its name and its four-hex-digit code, the first part of each pid.
     * VENDOR_NAMES and VENDOR_CODES are parallel.
     */
    public static final String[] VENDOR_NAMES = {"LS"};

    public static final String[] VENDOR_CODES = {"0008"};
}
