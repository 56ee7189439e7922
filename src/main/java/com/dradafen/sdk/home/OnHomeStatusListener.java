/*
 * Receives home events: add, remove and info changes carry JSON, current and data changes only the
 * id, and notices an action code and message.
 */
package com.dradafen.sdk.home;

public interface OnHomeStatusListener {

    void onHomeAdded(int hid, String json);

    void onHomeRemoved(int hid, String json);

    void onHomeInfoChanged(int hid, String json);

    void onHomeCurrentChanged(int hid);

    void onHomeDataChanged(int hid);

    void onHomeNotice(int hid, int action, String msg);
}
