/*
 * Each callback gets a long wid and a String payload named json.
 */
package com.dradafen.sdk.wisdom;

public interface OnWisdomTimingStatusListener {

    void onWisdomTimingAdded(long wid, String json);

    void onWisdomTimingRemoved(long wid, String json);

    void onWisdomTimingChanged(long wid, String json);
}
