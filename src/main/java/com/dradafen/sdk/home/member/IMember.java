/*
 * Declares home member operations: adding by account and name with a userType, reading details,
 * updating and deleting by home and user id, and answering an invitation. Member events go to
 * registered OnMemberStatusListener objects.
 */
package com.dradafen.sdk.home.member;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

public interface IMember {

    /**
     * Returns a SharedDeviceResult rather than an empty callback.
     */
    void addHomeShareMember(int hid, String memberAccount, String memberName, int userType, ResultCallBack<SharedDeviceResult> callBack);

    void getHomeMemberDetails(int hid, int userId, ResultCallBack callBack);

    void updateHomeMember(int hid, int userId, String memberName, int userType, ResultCallBack callBack);

    void deleteHomeMember(int hid, int userId, ResultCallBack callBack);

    /**
     * The message id is a long, unlike the int ids elsewhere.
     */
    void acceptInvitations(int hid, long msgId, int homeRelationStatus, ResultCallBack callBack);

    void registerMemberStatusListener(OnMemberStatusListener listener);

    void unRegisterMemberStatusListener(OnMemberStatusListener listener);
}
