/*
 * Handles homes: create, list, details, rename, delete, switch, wallpaper, admin and QR-code
 * sharing. Every request goes straight to the HttpManagerSY singleton, and nothing is cached or
 * checked here. The shorter addHome overloads pass null for the weather area code and wallpaper
 * they lack. Status listeners are kept in ListenerManager under the OnHomeStatusListener class.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.List;

/**
 * Holds no state, so instances can be created freely; all behavior comes from the singletons it
 * calls.
 */
public class HomeImpl implements IHome {

    @Override
    public void addHome(String name, String address, List<RoomModel> roomModelList, ResultCallBack<Integer> resultCallBack) {
        // Both weather area code and wallpaper are sent as null.
        HttpManagerSY.getInstance().addHome(name,address,null,null,roomModelList,resultCallBack);
    }

    @Override
    public void addHome(String name, String address, String WeatherAreaCode, List<RoomModel> roomModelList, ResultCallBack<Integer> resultCallBack) {
        // Only the wallpaper is sent as null here.
        HttpManagerSY.getInstance().addHome(name,address,WeatherAreaCode,null,roomModelList,resultCallBack);
    }

    @Override
    public void addHome(String name, String address, String WeatherAreaCode, String homeWallpaper, List<RoomModel> roomModelList, ResultCallBack<Integer> resultCallBack) {
        HttpManagerSY.getInstance().addHome(name,address,WeatherAreaCode,homeWallpaper,roomModelList,resultCallBack);
    }

    @Override
    public void getHomeList(ResultCallBack<List<HomeModel>> callBack) {
        HttpManagerSY.getInstance().getHomeList(callBack);
    }

    /**
     * Passes hid to the id-taking server overload; the parameterless form above uses a different
     * server method.
     */
    @Override
    public void getHomeList(int hid, ResultCallBack<List<HomeModel>> resultCallBack) {
        HttpManagerSY.getInstance().getHomeList(hid,resultCallBack);
    }


    @Override
    public void updateHomeInfo(int hid, String name, String address, ResultCallBack callBack) {
        // Only name and address can be changed here; wallpaper has its own call.
        HttpManagerSY.getInstance().updateHomeInfo(hid,name,address,callBack);
    }

    @Override
    public void getHomeDetails(int hid, ResultCallBack<HomeInfo> resultCallBack) {
        HttpManagerSY.getInstance().getHomeDetails(hid,resultCallBack);
    }

    @Override
    public void deleteHome(int hid, ResultCallBack<Integer> resultCallBack) {
        HttpManagerSY.getInstance().deleteHome(hid,resultCallBack);
    }

    /**
     * The switch is done through the server; the result type is raw and left to HttpManagerSY.
     */
    @Override
    public void switchHome(int hid, ResultCallBack resultCallBack) {
        HttpManagerSY.getInstance().switchHome(hid,resultCallBack);
    }

    @Override
    public void registerHomeStatusListener(OnHomeStatusListener listener) {
        // Unregister with the same instance to stop notifications.
        ListenerManager.getInstance().addStatusListener(OnHomeStatusListener.class,listener);
    }

    @Override
    public void unRegisterHomeStatusListener(OnHomeStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnHomeStatusListener.class,listener);
    }

    /**
     * Returns the sharing code as a String; scanQRCodeJoinHome takes that scanned string and
     * reports a Boolean.
     */
    @Override
    public void getHomeShareQRCode(int hid, ResultCallBack<String> callBack) {
        HttpManagerSY.getInstance().getHomeShareQRCode(hid,callBack);
    }

    @Override
    public void scanQRCodeJoinHome(String code, ResultCallBack<Boolean> callBack) {
        HttpManagerSY.getInstance().scanQRCodeJoinHome(code,callBack);
    }

    @Override
    public void setHomeWallPaper(int hid, String homeWallpaper, ResultCallBack resultCallBack) {
        HttpManagerSY.getInstance().setHomeWallPaper(hid,homeWallpaper,resultCallBack);
    }

    /**
     * Argument order is user id then home id, the same as the server call.
     */
    @Override
    public void setHomeAdmin(int uid, int hid, ResultCallBack resultCallBack) {
        HttpManagerSY.getInstance().setHomeAdmin(uid,hid,resultCallBack);
    }

}
