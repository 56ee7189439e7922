/*
 * Each callback gets the wid concerned and a String msg.
 */
package com.dradafen.sdk.wisdom;

public interface OnWisdomStatusListener {

    void onWisdomAdded(long wid, String msg);

    void onWisdomRemoved(long wid, String msg);

    void onWisdomInfoChanged(long wid, String msg);

    void onWisdomChanged(long wid, String msg);
}
