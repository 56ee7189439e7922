/*
 * Declares home operations: adding, listing, reading details, renaming, deleting and switching
 * homes, sharing by QR code and joining by a scanned code. Wallpaper and admin settings are also
 * here. Results come through ResultCallBack, and home events go to registered OnHomeStatusListener
 * objects.
 */
package com.dradafen.sdk.home;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

public interface IHome {

    void addHome(String name, String address, List<RoomModel> roomModelList, ResultCallBack<Integer> resultCallBack);

    /**
     * Each addHome overload adds one string, first a weather area code, then a wallpaper; all
     * return an Integer.
     */
    void addHome(String name, String address, String WeatherAreaCode, List<RoomModel> roomModelList, ResultCallBack<Integer> resultCallBack);

    void addHome(String name, String address, String WeatherAreaCode, String homeWallpaper, List<RoomModel> roomModelList, ResultCallBack<Integer> resultCallBack);

    void getHomeList(ResultCallBack<List<HomeModel>> callBack);

    /**
     * Same as the overload above, narrowed by a home id.
     */
    void getHomeList(int hid, ResultCallBack<List<HomeModel>> resultCallBack);

    void updateHomeInfo(int hid, String name, String address, ResultCallBack callBack);

    void getHomeDetails(int hid, ResultCallBack<HomeInfo> resultCallBack);

    void deleteHome(int hid, ResultCallBack<Integer> resultCallBack);

    void switchHome(int hid, ResultCallBack resultCallBack);

    void registerHomeStatusListener(OnHomeStatusListener listener);

    void unRegisterHomeStatusListener(OnHomeStatusListener listener);

    void getHomeShareQRCode(int hid, ResultCallBack<String> callBack);

    /**
     * The joining side of getHomeShareQRCode, with a Boolean result.
     */
    void scanQRCodeJoinHome(String code, ResultCallBack<Boolean> callBack);

    void setHomeWallPaper(int hid, String homeWallpaper, ResultCallBack resultCallBack);

    void setHomeAdmin(int uid, int hid, ResultCallBack resultCallBack);
}
