package com.dradafen.sdk;

/**
 * Build flags of the SDK module (the build tool writes this class in a Gradle build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
