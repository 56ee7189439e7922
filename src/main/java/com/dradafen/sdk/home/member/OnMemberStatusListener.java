/*
 * Receives member events, each with an id and JSON.
 */
package com.dradafen.sdk.home.member;

public interface OnMemberStatusListener {

    void onMemberAdded(int mid, String json);

    void onMemberRemoved(int mid, String json);

    void onMemberDataChanged(int mid, String json);
}
