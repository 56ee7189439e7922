/*
 * Account event callbacks; only onUserNotice carries data, a MessageNotice.
 */
package com.dradafen.sdk.user;

import com.dradafen.smart.bean.result.MessageNotice;

public interface OnUserStatusListener {

    void onUserInfoChanged();

    void onUserOverdue();

    void onUserDiffLogin();

    void onUserNotice(MessageNotice messageNotice);
}
