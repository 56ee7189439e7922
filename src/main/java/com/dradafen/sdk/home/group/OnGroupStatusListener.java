/*
 * Receives group events: add, remove and data changes carry an id and message, list removal an id
 * list, sort changes nothing.
 */
package com.dradafen.sdk.home.group;

import java.util.List;

public interface OnGroupStatusListener {

    void onGroupAdded(int gid, String msg);

    void onGroupRemoved(int gid, String msg);

    void onGroupListRemoved(List<Integer> gidList, String msg);

    void onGroupDataChanged(int gid, String msg);

    void onGroupSortChanged();
}
