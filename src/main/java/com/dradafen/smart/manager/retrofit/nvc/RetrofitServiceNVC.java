/*
 * Declares a second set of server calls as Retrofit endpoints that return the raw response as a
 * String. All but getWeather are POSTs carrying a caller-built RequestBody on paths relative to
 * the Retrofit base URL. getWeather is a GET to an absolute URL on another host, with its
 * parameters taken from a map. The first path segment picks the service: u-app, u-timing,
 * u-wisdom, u-wisdom-v2, u-feedback or u-group. Many paths carry a sy/v1 segment and sit beside
 * unversioned paths for related calls, so each method fixes its own path version.
 */
package com.dradafen.smart.manager.retrofit.nvc;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Building this interface needs a converter on the Retrofit builder that yields String. Each
 * returned Call can run only once; a repeated request needs clone.
 */
public interface RetrofitServiceNVC {

    /**
     * userRegister, userClientRegister and the later userLoginNew post to separate paths, the last
     * two under sy/v1, so register and login each have two server paths to choose from.
     */
    @POST("u-app/auth/user/register.do")
    Call<String> userRegister(@Body RequestBody body);

    @POST("u-app/auth/user/login.do")
    Call<String> userLogin(@Body RequestBody body);


    @POST("u-app/auth/user/login/out.do")
    Call<String> userLogout(@Body RequestBody json);

    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePwd(@Body RequestBody json);

    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> getAccountCheckCode(@Body RequestBody json);

    @POST("u-app/auth/user/check/register/account.do")
    Call<String> checkAccountExist(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/user/register.do")
    Call<String> userClientRegister(@Body RequestBody json);

    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPwd(@Body RequestBody json);

    @POST("u-app/auth/user/upload/head/image.do")
    Call<String> updateUserIcon(@Body RequestBody json);

    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body RequestBody json);

    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body RequestBody json);

    @POST("u-app/auth/device/user/get/list.do")
    Call<String> getDeviceList(@Body RequestBody json);

    @POST("u-app/auth/device/user/update.do")
    Call<String> updateDeviceInfo(@Body RequestBody json);

    /**
     * Device deletion goes through a sy/v1 path, while listing and updating devices just above use
     * unversioned paths.
     */
    @POST("u-app/auth/sy/v1/device/user/delete.do")
    Call<String> deleteDevice(@Body RequestBody json);

    /**
     * This path and the next have no .do suffix and are sent verbatim, so appending one would
     * address a different endpoint.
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

    @POST("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
    Call<String> addRoomAndDevice(@Body RequestBody json);


    @POST("u-app/auth/room/user/update/roomSort.do")
    Call<String> updateRoomSort(@Body RequestBody json);

    /**
     * getHomeList posts to the unversioned home list path, while getHomeList2 further down posts
     * to a sy/v1 homeList path.
     */
    @POST("u-app/auth/home/user/get/list.do")
    Call<String> getHomeList(@Body RequestBody json);

    @POST("u-app/auth/room/user/add/device.do")
    Call<String> addRoomDevice(@Body RequestBody json);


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

    /**
     * Automation list, delete, on/off and rename use unversioned wisdom paths, while add and
     * update just below use sy/v1 paths.
     */
    @POST("u-wisdom/auth/wisdom/user/get/list.do")
    Call<String> getAutoList(@Body RequestBody json);

    @POST("u-wisdom/auth/sy/v1/wisdom/user/add.do")
    Call<String> addAuto(@Body RequestBody json);

    @POST("u-wisdom/auth/sy/v1/wisdom/user/update/info.do")
    Call<String> updateAuto(@Body RequestBody json);

    @POST("u-wisdom/auth/wisdom/user/delete.do")
    Call<String> deleteAuto(@Body RequestBody json);

    @POST("u-wisdom/auth/wisdom/user/on/off.do")
    Call<String> setAutoOnOff(@Body RequestBody json);

    @POST("u-wisdom/auth/wisdom/user/update/wisdomName.do")
    Call<String> setAutoName(@Body RequestBody json);

    /**
     * getProductList and getSimpleProductList further down post to the same sy/v1 path, so both
     * reach one server action.
     */
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getProductList(@Body RequestBody json);

    @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> updateUserCommonDevice(@Body RequestBody json);

    @POST("u-app/auth/home/user/add/home.do")
    Call<String> addHome(@Body RequestBody json);

    @POST("u-app/auth/home/user/update/home.do")
    Call<String> updateHomeInfo(@Body RequestBody json);

    @POST("u-feedback/auth/feedback/user/get/feedback.do")
    Call<String> feedDetail(@Body RequestBody json);

    @POST("u-feedback/auth/feedback/user/feedback/list.do")
    Call<String> feedList(@Body RequestBody json);

    @POST("u-feedback/auth/feedback/add/feedback.do")
    Call<String> setFeedback(@Body RequestBody json);

    @POST("u-feedback/auth/help/list/helpList.do")
    Call<String> helpList(@Body RequestBody json);

    @POST("u-feedback/auth/help/list/questionList.do")
    Call<String> questionList(@Body RequestBody json);

    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> questionDetail(@Body RequestBody json);

    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> topQuestionList(@Body RequestBody json);

    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLog(@Body RequestBody json);

    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceList(@Body RequestBody json);

    @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> userAddDeviceShare(@Body RequestBody json);

    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> userDeleteDeviceShare(@Body RequestBody json);

    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> userShareList(@Body RequestBody json);

    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getLampSwitchData(@Body RequestBody json);

    @POST("u-app/auth/device/user/add/list.do")
    Call<String> addDeviceList(@Body RequestBody json);

    /**
     * addDeviceNew and addMeshDevice further down post to the same sy/v1 path.
     */
    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addDeviceNew(@Body RequestBody json);

    /**
     * Batch room deletion has its own path, separate from the single deleteRoom call above.
     */
    @POST("u-app/auth/room/user/batchDelete.do")
    Call<String> deleteRoomList(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body RequestBody json);

    /**
     * This is the only call in the interface under the u-wisdom-v2 service prefix.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
    Call<String> getAutoGroupDeviceList(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/home/user/get/homeList.do")
    Call<String> getHomeList2(@Body RequestBody json);

    @POST("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addMeshDevice(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getSimpleProductList(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
    Call<String> getMeshDeviceConfig(@Body RequestBody json);

    /**
     * All group calls from here to deleteGroupList use u-group paths under sy/v1.
     */
    @POST("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
    Call<String> getGroupMeshAddress(@Body RequestBody json);

    @POST("u-group/auth/sy/v1/group/add/info.do")
    Call<String> addGroup(@Body RequestBody json);

    @POST("u-group/auth/sy/v1/group/sync/groupDevice.do")
    Call<String> syncGroupDevice(@Body RequestBody json);

    @POST("u-group/auth/sy/v1/group/update/info.do")
    Call<String> updateGroup(@Body RequestBody json);

    @POST("u-group/auth/sy/v1/group/delete/info.do")
    Call<String> deleteGroup(@Body RequestBody json);

    @POST("u-group/auth/sy/v1/group/delete/groupList.do")
    Call<String> deleteGroupList(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
    Call<String> updateDeviceAndGroupSort(@Body RequestBody json);

    @POST("u-app/auth/home/user/delete/home.do")
    Call<String> deleteHome(@Body RequestBody json);

    /**
     * homeDetails and homeMemberDetails have no .do suffix and are sent verbatim.
     */
    @POST("u-app/auth/home/user/get/homeDetails")
    Call<String> homeDetails(@Body RequestBody json);

    @POST("u-app/auth/homeShare/user/acceptInvitations.do")
    Call<String> acceptInvitations(@Body RequestBody json);

    @POST("u-app/auth/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMember(@Body RequestBody json);

    @POST("u-app/auth/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body RequestBody json);

    @POST("u-app/auth/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body RequestBody json);

    @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> homeMemberDetails(@Body RequestBody json);

    @POST("u-app/auth/deviceShare/get/homeShareDeviceList.do")
    Call<String> homeShareDeviceList(@Body RequestBody json);

    @POST("u-app/auth/message/get/userGetMessageList.do")
    Call<String> userGetMessageList(@Body RequestBody json);

    @POST("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> userGetMessageInfos(@Body RequestBody json);

    @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> userSetIgnoreMessage(@Body RequestBody json);

    @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> userBatchDeleteMessage(@Body RequestBody json);

    /**
     * userLoginNew posts to a sy/v1 login path, separate from the unversioned path used by
     * userLogin.
     */
    @POST("u-app/auth/sy/v1/user/login.do")
    Call<String> userLoginNew(@Body RequestBody body);

    @POST("u-app/auth/v1/appVersion/get/list.do")
    Call<String> appVersion(@Body RequestBody json);

    @POST("u-app/auth/serviceResources/user/get/list.do")
    Call<String> serviceResources(@Body RequestBody json);
    /**
     * Because this URL is absolute, Retrofit sends the GET to that host and ignores the base URL.
     * Each map entry becomes a URL-encoded query parameter, and Retrofit throws an exception when
     * a key or value is null.
     */
    @GET("https://free-api.heweather.com/s6/weather/now")
    Call<String> getWeather(@QueryMap Map<String, String> queryMap);

    /**
     * getMesh and getProductInfo both use sy/v1 paths under the u-app service, like the other
     * mesh-related calls above.
     */
    @POST("u-app/auth/sy/v1/home/user/get/mesh.do")
    Call<String> getMesh(@Body RequestBody json);

    @POST("u-app/auth/sy/v1/product/user/query/productInfo.do")
    Call<String> getProductInfo(@Body RequestBody json);
}
