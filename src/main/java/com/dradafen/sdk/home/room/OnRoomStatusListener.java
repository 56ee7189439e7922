/*
 * Receives room events: add, remove and info changes carry an id and JSON, and device and sort
 * changes carry an id or nothing.
 */
package com.dradafen.sdk.home.room;

import java.util.List;

public interface OnRoomStatusListener {

    void onRoomAdded(int rid, String json);

    void onRoomRemoved(int rid, String json);

    void onRoomListRemoved(List<Integer> ridList, String json);

    void onRoomInfoChanged(int rid, String json);

    void onRoomDeviceChanged(int rid);

    void onRoomDeviceListChanged();

    void onRoomSortChanged();
}
