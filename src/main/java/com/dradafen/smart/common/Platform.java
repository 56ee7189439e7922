package com.dradafen.smart.common;

public class Platform {

    /**
     * The executor that runs tasks on the main thread.
     */
    public static com.lorretra.applib.utils.Platform get() {
        return com.lorretra.applib.utils.Platform.get();
    }
}
