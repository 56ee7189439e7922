/*
 * Serves IUser by passing each account call straight to the HttpManagerSY singleton and listener
 * calls to the ListenerManager singleton. Both register overloads and login add the client id,
 * read from the GoodTimeSmartSDK singleton at call time, which the third-party login does not
 * send. None of the calls is wrapped in a try block, so unlike the ITiming classes an exception
 * thrown while sending propagates to the caller. Results come back only through the callbacks,
 * since every method returns nothing.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.io.File;

public class UserImpl implements IUser {
    @Override
    public void register(String account, String secret, String registerToken, String country,ResultCallBack<UserModel> listener) {
        // This overload sends null in the email slot; the overload below fills it.
        HttpManagerSY.getInstance().clientRegister(account, secret,registerToken,country, GoodTimeSmartSDK.getInstance().getClientId(),null,listener);
    }

    @Override
    public void register(String account, String secret, String registerToken, String country, String email, ResultCallBack<UserModel> listener) {
        // Identical to the overload above except that email is passed in place of null.
        HttpManagerSY.getInstance().clientRegister(account, secret,registerToken,country, GoodTimeSmartSDK.getInstance().getClientId(),email,listener);
    }

    @Override
    public void login(String account, String secret,String country, ResultCallBack<UserModel> listener) {
        // Login goes through encryptLogin and carries the same client id as registration, with
        // secret passed as given.
        HttpManagerSY.getInstance().encryptLogin(account, secret,country, GoodTimeSmartSDK.getInstance().getClientId(),listener);
    }

    @Override
    public void ThirdPartyLogin(String openId,String source,String serviceRegionCode, ResultCallBack<UserModel> listener) {
        // Third-party login sends only openId, source and the region code, with no client id.
        HttpManagerSY.getInstance().thirdPartyUserLogin(openId,source,serviceRegionCode,listener);
    }

    @Override
    public void logout(ResultCallBack listener) {
        HttpManagerSY.getInstance().logout(listener);
    }

    @Override
    public void accountDisable(ResultCallBack listener) {
        // accountDisable maps onto the userDisable request; no arguments besides the callback are
        // sent.
        HttpManagerSY.getInstance().userDisable(listener);

    }

    @Override
    public void resetPassword(String accountNo, String newpassword, String emailCode, String serviceRegionCode, ResultCallBack callBack) {
        HttpManagerSY.getInstance().resetPassword(accountNo, newpassword, emailCode, serviceRegionCode, callBack);
    }

    @Override
    public void getAccountCheckCode(String accountNo, CheckType type, String serviceRegionCode,String slideData, ResultCallBack callBack) {
        // slideData and a fixed scene string are appended after the region code; type is the
        // CheckType value passed through as given.
        HttpManagerSY.getInstance().getAccountCheckCode(accountNo, type, serviceRegionCode,slideData, "nc_message_h5", callBack);
    }

    @Override
    public void updateUserName(String content, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateUserName(content, callBack);
    }

    @Override
    public void updateUserIcon(File img, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateUserIcon(img, callBack);
    }

    @Override
    public void updateUserFeedback(File img, ResultCallBack callBack) {
        // One file here and an array in the overload below; both go to updateUserFeedbackIcon.
        HttpManagerSY.getInstance().updateUserFeedbackIcon(img, callBack);
    }

    @Override
    public void updateUserFeedback(File[] imgArray, ResultCallBack callBack) {
        HttpManagerSY.getInstance().updateUserFeedbackIcon(imgArray, callBack);
    }

    @Override
    public void updateUserPassword(String currentPassword, String password, ResultCallBack callBack) {
        // Both passwords are passed as given; no comparison or check happens at this level.
        HttpManagerSY.getInstance().updateUserPassword(currentPassword, password, callBack);
    }

    @Override
    public void registerUserStatusListener(OnUserStatusListener listener) {
        // Keyed by the OnUserStatusListener class, the key unRegisterUserStatusListener uses for
        // removal.
        ListenerManager.getInstance().addStatusListener(OnUserStatusListener.class,listener);
    }

    @Override
    public void unRegisterUserStatusListener(OnUserStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnUserStatusListener.class,listener);
    }
}
