/*
 * Implements the device-authorization and third-party account interface by forwarding each call to
 * the HttpManagerSY singleton, with its arguments and callback unchanged. No method keeps state or
 * checks its input, and results and errors arrive only through the callback that HttpManagerSY
 * invokes.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.List;

public class AuthDeviceImpl implements IAuthDevice {

    @Override
    public void addAuthDevice(String qr, ResultCallBack callback) {
        // The qr string is passed as-is, and the raw-typed callback gets whatever result
        // HttpManagerSY delivers.
        HttpManagerSY.getInstance().addAuthorDevice(qr, callback);
    }

    @Override
    public void addCamera(String serialNo, String validateCode, ResultCallBack<DeviceModel> callBack) {
        // On success the callback receives a DeviceModel for the added camera.
        HttpManagerSY.getInstance().addCamera(serialNo, validateCode, callBack);
    }

    @Override
    public void getCameraInfo(String cameraCode, ResultCallBack<CameraBean> callback) {
        HttpManagerSY.getInstance().getCameraInfo(cameraCode, callback);
    }

    @Override
    public void setSmartScreenDisplay(int did, int dataType, List<DisplayData> dataList, ResultCallBack callback) {
        // Sends the whole list for the given dataType, and getSmartScreenDisplay reads back the
        // list for the same did and dataType.
        HttpManagerSY.getInstance().setSmartScreenDisplay(did, dataType, dataList, callback);
    }

    @Override
    public void getSmartScreenDisplay(int did, int dataType, ResultCallBack<List<DisplayData>> callback) {
        HttpManagerSY.getInstance().getSmartScreenDisplay(did, dataType, callback);
    }

    @Override
    public void getSmartScreenHistory(int did, int queryType, ResultCallBack<SmartScreenHistory> callback) {
        HttpManagerSY.getInstance().getSmartScreenHistory(did, queryType, callback);
    }

    @Override
    public void setMusicWisdom(int did, List<WisdomSet> wisdomSets, ResultCallBack callback) {
        // Forwards to setMusicWisdomList keyed by did alone, while getMusicWisdom below also
        // passes hid.
        HttpManagerSY.getInstance().setMusicWisdomList(did, wisdomSets, callback);
    }

    @Override
    public void getMusicWisdom(int hid, int did, ResultCallBack<List<WisdomModel>> callback) {
        HttpManagerSY.getInstance().getMusicWisdomList(hid, did, callback);
    }

    @Override
    public void thirdPartyLogin(String openId, String board, String securityKey, ResultCallBack callback) {
        // The third-party methods pass board and uid through as strings, while getThirdPartyList
        // takes uid as an int.
        HttpManagerSY.getInstance().thirdPartyLogin(openId, board, securityKey, callback);
    }

    @Override
    public void thirdPartyBind(String openId, String board, String uid, Object attrs, ResultCallBack callback) {
        HttpManagerSY.getInstance().thirdPartyBind(openId, board, uid, attrs, callback);
    }

    @Override
    public void thirdPartyUnBind(String board, String uid, ResultCallBack callback) {
        HttpManagerSY.getInstance().thirdPartyUnBind(board, uid, callback);
    }

    @Override
    public void getMiProductList(ResultCallBack callback) {
        HttpManagerSY.getInstance().getMiProductList(callback);
    }

    @Override
    public void getThirdPartyList(int uid, ResultCallBack callback) {
        HttpManagerSY.getInstance().getThirdPartyList(uid, callback);
    }
}
