/*
 * Declares asynchronous calls that add devices by QR string or by camera serial and validate code,
 * and that read camera info. Further calls set and read smart-screen display data and history, and
 * set and read music wisdom settings. Third-party accounts are logged in, bound, unbound and
 * listed. Every result comes through ResultCallBack.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public interface IAuthDevice {

    void addAuthDevice(String qr, ResultCallBack callback);

    void addCamera(String serialNo, String validateCode, ResultCallBack<DeviceModel> callBack);

    void getCameraInfo(String cameraCode, ResultCallBack<CameraBean> callback);

    void setSmartScreenDisplay(int did, int dataType, List<DisplayData> dataList, ResultCallBack callback);

    void getSmartScreenDisplay(int did, int dataType, ResultCallBack<List<DisplayData>> callback);

    void getSmartScreenHistory(int did, int queryType, ResultCallBack<SmartScreenHistory> callback);

    void setMusicWisdom(int did, List<WisdomSet> wisdomSets, ResultCallBack callback);

    /**
     * Reading takes both hid and did, while setMusicWisdom takes only did.
     */
    void getMusicWisdom(int hid, int did, ResultCallBack<List<WisdomModel>> callback);

    void thirdPartyLogin(String openId, String board, String securityKey, ResultCallBack callback);

    void thirdPartyBind(String openId, String board, String uid, Object attrs, ResultCallBack callback);

    void thirdPartyUnBind(String board, String uid, ResultCallBack callback);

    void getMiProductList(ResultCallBack callback);

    /**
     * uid is an int here but a String in thirdPartyBind and thirdPartyUnBind.
     */
    void getThirdPartyList(int uid, ResultCallBack callback);
}
