/*
 * Declares account calls: register, login by account or by third-party openId, logout, disabling
 * the account, password reset with a check code, profile updates, and user status listeners. Each
 * outcome comes back through a ResultCallBack; login and register answer with a UserModel.
 */
package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;

public interface IUser {

    void register(String account, String secret, String registerToken, String country,ResultCallBack<UserModel> listener);

    void register(String account, String secret, String registerToken, String country, String email, ResultCallBack<UserModel> listener);

    void login(String account, String secret,String country, ResultCallBack<UserModel> listener);

    void ThirdPartyLogin(String openId,String source,String serviceRegionCode, ResultCallBack<UserModel> listener);

    void logout(ResultCallBack listener);

    void accountDisable(ResultCallBack listener);

    void resetPassword(String accountNo, String newpassword, String emailCode, String serviceRegionCode, ResultCallBack callBack);

    /**
     * type is a CheckType, CHECK_REGISTER or CHECK_FORGET, whose codeType string is the value the
     * server takes.
     */
    void getAccountCheckCode(String accountNo, CheckType type, String serviceRegionCode,String slideData, ResultCallBack callBack);

    void updateUserName(String content, ResultCallBack callBack);

    void updateUserIcon(File img, ResultCallBack callBack);

    /**
     * Overloads for a single image file or an array of them.
     */
    void updateUserFeedback(File img, ResultCallBack callBack);

    void updateUserFeedback(File[] imgArray, ResultCallBack callBack);

    void updateUserPassword(String currentPassword, String password, ResultCallBack callBack);

    void registerUserStatusListener(OnUserStatusListener listener);

    void unRegisterUserStatusListener(OnUserStatusListener listener);
}
