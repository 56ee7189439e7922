/*
 * Declares the app's server calls as Retrofit POST endpoints. Each one takes a prebuilt okhttp
 * RequestBody and returns the raw response as a String. A Retrofit instance generates the
 * implementation, and each method yields a Call that the caller runs with execute or enqueue;
 * parsing the String reply is left to that caller. Every path is relative, so it resolves against
 * the Retrofit base URL. The first segment groups the calls by service: u-app for account, device,
 * room, home and product calls, u-timing for timers, u-wisdom for automations and u-feedback for
 * feedback and help.
 */
package com.dradafen.smart.manager.retrofit.eti;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit can build this interface only when its builder has a converter that turns a response
 * body into String. The RequestBody parameters need no converter and are sent with whatever
 * content type the caller gave them.
 */
public interface RetrofitServiceETI {

    /**
     * Register and login post to paths with an eti segment, whereas the logout, password and
     * profile calls below post to paths without it.
     */
    @POST("u-app/auth/eti/user/register.do")
    Call<String> userRegister(@Body RequestBody json);

    @POST("u-app/auth/eti/user/login.do")
    Call<String> userLogin(@Body RequestBody json);

    @POST("u-app/auth/user/login/out.do")
    Call<String> userLogout(@Body RequestBody json);

    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePwd(@Body RequestBody json);

    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> getEmailCheckCode(@Body RequestBody json);

    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPwd(@Body RequestBody json);

    @POST("u-app/auth/user/upload/head/image.do")
    Call<String> updateUserIcon(@Body RequestBody json);

    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body RequestBody json);

    @POST("u-app/auth/device/user/get/list.do")
    Call<String> getDeviceList(@Body RequestBody json);

    @POST("u-app/auth/device/user/update.do")
    Call<String> updateDeviceInfo(@Body RequestBody json);

    @POST("u-app/auth/device/user/delete.do")
    Call<String> deleteDevice(@Body RequestBody json);

    /**
     * This path and the next have no .do suffix. Retrofit sends each path exactly as written, so
     * adding the suffix would address a different endpoint.
     */
    @POST("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeInfo(@Body RequestBody json);

    @POST("u-app/auth/device/upgrade/device")
    Call<String> updateDevice(@Body RequestBody json);

    @POST("u-app/auth/room/user/get/list.do")
    Call<String> getRoomList(@Body RequestBody json);

    @POST("u-app/auth/room/user/delete.do")
    Call<String> deleteRoom(@Body RequestBody json);

    @POST("u-app/auth/room/user/add.do")
    Call<String> addRoom(@Body RequestBody json);

    @POST("u-app/auth/room/user/update.do")
    Call<String> updateRoomInfo(@Body RequestBody json);

    @POST("u-app/auth/eti/room/user/add/device.do")
    Call<String> updateRoomDevice(@Body RequestBody json);

    @POST("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body RequestBody json);

    @POST("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body RequestBody json);

    @POST("u-timing/auth/timing/user/query/list.do")
    Call<String> getTimingList(@Body RequestBody json);

    @POST("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body RequestBody json);

    @POST("u-timing/auth/timing/user/on/off.do")
    Call<String> setTimingOnOff(@Body RequestBody json);

    @POST("u-wisdom/auth/eti/wisdom/user/get/list.do")
    Call<String> getAutoList(@Body RequestBody json);

    @POST("u-wisdom/auth/eti/wisdom/user/add.do")
    Call<String> addAuto(@Body RequestBody json);

    @POST("u-wisdom/auth/eti/wisdom/user/update/info.do")
    Call<String> updateAuto(@Body RequestBody json);

    @POST("u-wisdom/auth/eti/wisdom/user/delete.do")
    Call<String> deleteAuto(@Body RequestBody json);

    @POST("u-wisdom/auth/eti/wisdom/user/on/off.do")
    Call<String> setAutoOnOff(@Body RequestBody json);

    /**
     * setAutoName and updateAutoName post to the same path, so both reach the same server action
     * with whatever body the caller builds.
     */
    @POST("u-wisdom/auth/eti/wisdom/user/update/wisdomName.do")
    Call<String> setAutoName(@Body RequestBody json);

    @POST("u-wisdom/auth/eti/wisdom/user/update/wisdomName.do")
    Call<String> updateAutoName(@Body RequestBody json);

    @POST("u-app/auth/product/user/query/productList.do")
    Call<String> getProductList(@Body RequestBody json);

    @POST("u-app/auth/eti/home/user/add/home.do")
    Call<String> createHome(@Body RequestBody json);

    @POST("u-app/auth/home/user/get/homeList.do")
    Call<String> getHomeList(@Body RequestBody json);

    @POST("u-app/auth/home/user/update/home.do")
    Call<String> updateHomeInfo(@Body RequestBody json);

    @POST("u-app/auth/eti/device/user/add/CommonlyUsedDeviceAlone.do")
    Call<String> updateUserCommonDeviceOnce(@Body RequestBody json);

    @POST("u-app/auth/eti/device/user/add/CommonlyUsedDevice.do")
    Call<String> updateUserCommonDevice(@Body RequestBody json);

    @POST("u-feedback/auth/feedback/user/get/feedback.do")
    Call<String> feedDetail(@Body RequestBody json);

    @POST("u-feedback/auth/feedback/user/feedback/list.do")
    Call<String> feedList(@Body RequestBody json);

    /**
     * Like the upgrade calls, this path has no .do suffix and is sent verbatim.
     */
    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body RequestBody json);

    @POST("u-feedback/auth/feedback/add/feedback.do")
    Call<String> setFeedback(@Body RequestBody json);

    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> topQuestionList(@Body RequestBody json);

    @POST("u-feedback/auth/help/list/questionList.do")
    Call<String> questionList(@Body RequestBody json);

    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> questionDetail(@Body RequestBody json);

    /**
     * From here on the parameter is named body rather than json. Retrofit ignores parameter names,
     * so the request is built the same way.
     */
    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLog(@Body RequestBody body);

    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceList(@Body RequestBody body);

    /**
     * Adding a share uses a path with the eti segment, while the delete and list calls that follow
     * use the deviceShare paths without it.
     */
    @POST("u-app/auth/eti/deviceShare/add/userAddDeviceShare.do")
    Call<String> userAddDeviceShare(@Body RequestBody body);
    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> userDeleteDeviceShare(@Body RequestBody body);
    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> userShareList(@Body RequestBody body);

    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getLampSwitchData(@Body RequestBody body);

    @POST("u-app/auth/device/user/add/list.do")
    Call<String> addDeviceList(@Body RequestBody json);

    @POST("u-app/auth/device/user/add/deviceList.do")
    Call<String> addDeviceNew(@Body RequestBody json);

    @POST("u-app/auth/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body RequestBody json);
}
