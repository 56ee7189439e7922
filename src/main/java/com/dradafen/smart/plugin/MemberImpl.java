/*
 * Implements home member management by passing every request straight to the HttpManagerSY
 * singleton, which answers through the caller's callback. Member status listeners are kept in
 * ListenerManager under the OnMemberStatusListener key, and no state is held here.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

public class MemberImpl implements IMember {

    @Override
    public void addHomeShareMember(int hid, String memberAccount, String memberName, int userType, ResultCallBack<SharedDeviceResult> callBack) {
        // userType and memberName are forwarded without checks, and the result comes back as a
        // SharedDeviceResult.
        HttpManagerSY.getInstance().addHomeShareMember(hid, memberAccount, memberName, userType, callBack);
    }

    @Override
    public void getHomeMemberDetails(int hid, int userId, ResultCallBack callBack) {
        HttpManagerSY.getInstance().getHomeMemberDetails(hid, userId, callBack);
    }

    @Override
    public void updateHomeMember(int hid, int userId, String memberName, int userType, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateHomeMember(hid, userId, memberName, userType, callBack);
    }

    @Override
    public void deleteHomeMember(int hid, int userId, ResultCallBack callBack) {
        HttpManagerSY.getInstance().deleteHomeMember(hid, userId, callBack);
    }

    @Override
    public void acceptInvitations(int hid, long msgId, int homeRelationStatus, ResultCallBack callBack) {
        // msgId is a long, unlike the int ids elsewhere in this class, and homeRelationStatus is
        // passed through without validation.
        HttpManagerSY.getInstance().acceptInvitations(hid, msgId, homeRelationStatus, callBack);
    }


    @Override
    public void registerMemberStatusListener(OnMemberStatusListener listener) {
        // Pair this with the unregister call below using the same instance, since both address the
        // same class key.
        ListenerManager.getInstance().addStatusListener(OnMemberStatusListener.class, listener);
    }

    @Override
    public void unRegisterMemberStatusListener(OnMemberStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnMemberStatusListener.class, listener);
    }
}
