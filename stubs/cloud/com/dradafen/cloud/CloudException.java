package com.dradafen.cloud;

/** A refused request: the stand-in answers {"hRA": code, "hRD": message}. */
public class CloudException extends Exception {

    public final String code;

    public CloudException(String code, String message) {
        super(message);
        this.code = code;
    }
}
