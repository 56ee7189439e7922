package com.dradafen.iot.manager.mi;

/**
 * The token answer of the Xiaomi account login (OAuth with MAC signing), kept to fetch the user's
 * profile and to bind the account.
 */
public class MiData {

    private String access_token;
    private long expires_in;
    private String mac_key;
    private String mac_algorithm;
    private String union_id;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getMac_key() {
        return mac_key;
    }

    public String getMac_algorithm() {
        return mac_algorithm;
    }

    public String getUnion_id() {
        return union_id;
    }
}
