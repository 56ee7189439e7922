package com.dradafen.iot.data.request;

/**
 * The app's name for the SDK's automation add/update request; it is the same body, so the SDK
 * calls take it as is.
 */
public class AutoAdd extends com.dradafen.smart.bean.request.AutoAdd {
}
