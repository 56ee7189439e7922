/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit interface. Retrofit.create turns
 * it into an implementation in which each method builds an unsent Call<String>. Two methods use
 * GET: one to a URL supplied per call, one to a fixed absolute URL with query parameters. Every
 * other method POSTs a RequestBody the caller has already built, so both request encoding and
 * response parsing happen in callers. Relative paths resolve against the base URL of the Retrofit
 * instance, while headers, timeouts and interceptors come from its OkHttp client, and nothing is
 * sent until execute() or enqueue() runs on the returned Call.
 */
package com.dradafen.smart.manager.retrofit.sy;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method returns Call<String>, so the Retrofit instance needs a converter that yields
 * String, or creating a call fails with IllegalArgumentException. Paths without a leading slash
 * are appended to the base URL's path, but the two home-share paths that start with a slash keep
 * only the host: with a base path of /api/, checkAppVersion goes to
 * /api/u-constant/constant/version/checkVersion, while getHomeShareQRCode goes to
 * /u-app-v3/auth/homeShare/get/qrCode. Some methods share one path, such as addDeviceNew and
 * addMeshDevice, so they send identical requests.
 */
public interface RetrofitServiceSY {

    /**
     * An absolute URL replaces the base URL, so this request always goes to the probe address (the
     * setting sdk.probe.url) whatever base URL the Retrofit instance was built with. It still runs
     * on the same OkHttp client.
     */
    @GET
    Call<String> getBaidu(@Url String url);


    /**
     * The absolute URL overrides the base URL, so this call goes outside the app's backend and
     * shares only the OkHttp client with it. Each map entry becomes one query parameter, with key
     * and value URL-encoded. An empty map sends the bare URL, while a null map, key or value makes
     * Retrofit throw IllegalArgumentException when the request is built.
     */
    @GET("https://free-api.heweather.com/s6/weather/now")
    Call<String> getWeather(@QueryMap() Map<String, String> map);

    // 1.1 应用市场检查客户端更新
    @POST("u-constant/constant/version/checkVersion")
    Call<String> checkAppVersion(@Body RequestBody requestBody);

    // 检查设备版本
    @POST("u-constant/constant/version/checkDeviceVersion")
    Call<String> checkDeviceVersion(@Body RequestBody requestBody);


    // 1.2 用户注册
    @POST("u-app/auth/user/register.do")
    Call<String> userRegister(@Body RequestBody requestBody);

    // 1.10 修改密码
    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePwd(@Body RequestBody requestBody);

    // 1.11重置密码
    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPwd(@Body RequestBody requestBody);

    // 1.3 用户登录
    @POST("u-app/auth/user/login.do")
    Call<String> userLogin(@Body RequestBody requestBody);


    // 1.4 用户登出
    @POST("u-app/auth/user/login/out.do")
    Call<String> userLogout(@Body RequestBody requestBody);


    // 1.5 获取验证码
    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> getAccountCheckCode(@Body RequestBody requestBody);

    // 1.5.5 获取版本检测信息
    @POST("u-app/auth/v1/appVersion/get/list.do")
    Call<String> appVersion(@Body RequestBody requestBody);

    // 服务资源列表
    @POST("u-app/auth/serviceResources/user/get/list.do")
    Call<String> serviceResources(@Body RequestBody requestBody);


    // 1.7 Ali OSSToken
    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body RequestBody requestBody);


    // 1.9 设置用户信息
    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body RequestBody requestBody);


    // 2.2 获取家庭分享二维码
    @POST("/u-app-v3/auth/homeShare/get/qrCode")
    Call<String> getHomeShareQRCode(@Body RequestBody requestBody);

    // 2.3 扫码接受家庭分享
    @POST("/u-app-v3/auth/homeShare/add/homeShareMember")
    Call<String> scanQRCodeJoinHome(@Body RequestBody requestBody);

    // 2.3 切换家庭管理员
    @POST("u-app-v3/auth/sy/v1/home/user/transfer/home")
    Call<String> setHomeAdmin(@Body RequestBody requestBody);

    // 2.4 切换家庭 
    @POST("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body RequestBody requestBody);




    // 3.1 分享成员详情
    @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> homeMemberDetails(@Body RequestBody requestBody);

    // 3.2 编辑家庭成员
    @POST("u-app/auth/sy/v1/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body RequestBody requestBody);

    // 3.3 添加家庭成员
    @POST("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMember(@Body RequestBody requestBody);

    // 3.3 删除家庭成员
    @POST("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body RequestBody requestBody);


    // 3.5 接收邀请
    @POST("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do")
    Call<String> acceptInvitations(@Body RequestBody requestBody);


    // 4.1 添加设备分享
    @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> userAddDeviceShare(@Body RequestBody requestBody);


    // 4.2 删除设备分享
    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> userDeleteDeviceShare(@Body RequestBody requestBody);


    // 4.3 设备分享列表
    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> userShareList(@Body RequestBody requestBody);

    // 4.5 分享设备是否升级中了
    @POST("u-app/auth/deviceShare/get/homeShareDeviceList.do")
    Call<String> homeShareDeviceList(@Body RequestBody requestBody);


    // 5.1.1 设备添加你常用
    @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> updateUserCommonDevice(@Body RequestBody requestBody);

    // 8.1 获取设备列表
    @POST("u-app/auth/device/user/get/list.do")
    Call<String> getDeviceList(@Body RequestBody requestBody);

    // 批量添加设备
    @POST("u-app/auth/device/user/add/list.do")
    Call<String> addDeviceList(@Body RequestBody requestBody);

    // 8.2 获取设备日志列表
    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLog(@Body RequestBody requestBody);

    // 8.3 获取设备升级信息
    @POST("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeInfo(@Body RequestBody requestBody);

    // 8.4 设备升级
    @POST("u-app/auth/device/upgrade/device")
    Call<String> updateDevice(@Body RequestBody requestBody);

    // 8.5 获取蓝牙
    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceList(@Body RequestBody requestBody);






    // 9.1 添加设备
    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addDeviceNew(@Body RequestBody requestBody);

    // 添加Mesh设备
    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addMeshDevice(@Body RequestBody requestBody);

    // 9.2 设备配置
    @POST("u-app/auth/product/query/config/list")
    Call<String> getDeviceConfigList(@Body RequestBody requestBody);

    // 9.6 删除设备
    @POST("u-app/auth/sy/v1/device/user/delete.do")
    Call<String> deleteDevice(@Body RequestBody requestBody);

    // 9.7 批量删除设备
    @POST("u-app/auth/sy/v1/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body RequestBody requestBody);

    // 9.10 更新设备属性
    @POST("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do")
    Call<String> updateDeviceAttrs(@Body RequestBody requestBody);

    // 9.16 更新固件
    @POST("u-app/auth/sy/v1/device/user/update/deviceFirmware.do")
    Call<String> updateBleDeviceVersion(@Body RequestBody requestBody);

    // 9.18 设备更新
    @POST("u-app/auth/sy/v1/device/user/update.do")
    Call<String> updateDeviceInfo(@Body RequestBody requestBody);

    // 9.19 获取设备升级
    @POST("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails")
    Call<String> getDeviceUpgradeInfoNew(@Body RequestBody requestBody);



    // 10.1 添加房间
    @POST("u-app/auth/sy/v1/room/user/add.do")
    Call<String> addRoom(@Body RequestBody requestBody);

    // 10.2 房间列表
    @POST("u-app/auth/room/user/get/list.do")
    Call<String> getRoomList(@Body RequestBody requestBody);

    // 10.3 更新房间信息
    @POST("u-app/auth/sy/v1/room/user/update.do")
    Call<String> updateRoomInfo(@Body RequestBody requestBody);

    // 10.4 更新房间排序以及房间的设备排序
    @POST("u-app/auth/sy/v1/room/user/update/roomSort.do")
    Call<String> updateRoomSort(@Body RequestBody requestBody);

    // 10.4 删除房间
    @POST("u-app/auth/sy/v1/room/user/delete.do")
    Call<String> deleteRoom(@Body RequestBody requestBody);

    // 10.6 批量添加房间设备
    @POST("u-app/auth/sy/v1/room/user/add/device.do")
    Call<String> addRoomDevice(@Body RequestBody requestBody);

    // 10.7 批量移出
    @POST("u-app/auth/sy/v1/room/user/batchDelete.do")
    Call<String> deleteRoomList(@Body RequestBody requestBody);

    // 10.9 添加房间及设备
    @POST("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
    Call<String> addRoomAndDevice(@Body RequestBody requestBody);

    // 10.10 房间操作
    @POST("u-app/auth/room/user/operatingRoom")
    Call<String> operatingRoom(@Body RequestBody requestBody);

    // 12.1 一键绑定设备信息
    @POST("u-group/auth/sy/v1/group/sync/groupDevice.do")
    Call<String> syncGroupDevice(@Body RequestBody requestBody);

    // 12.2 组对组进行同步
    @POST("u-group-v2/auth/sy/group/user/repair/group")
    Call<String> repairGroup(@Body RequestBody requestBody);

    // 13.1 获取本地蓝牙可用Address
    @POST("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
    Call<String> getGroupMeshAddress(@Body RequestBody requestBody);

    // 13.2 修改群组
    @POST("u-group/auth/sy/v1/group/update/info.do")
    Call<String> updateGroup(@Body RequestBody requestBody);

    // 13.3 添加群组
    @POST("u-group/auth/sy/v1/group/add/info.do")
    Call<String> addGroup(@Body RequestBody requestBody);

    // 13.5 批量删除群组
    @POST("u-group/auth/sy/v1/group/delete/groupList.do")
    Call<String> deleteGroupList(@Body RequestBody requestBody);

    // 13.6 删除群组
    @POST("u-group/auth/sy/v1/group/delete/info.do")
    Call<String> deleteGroup(@Body RequestBody requestBody);

    /**
     * Posts to the linkgroup branch of the u-group service, a separate path from addGroup's
     * sy/v1/group/add/info.do, so the two kinds of group are created through different endpoints.
     */
    @POST("u-group/auth/linkgroup/add/info.do")
    Call<String> addGroupRadar(@Body RequestBody requestBody);

    /**
     * Linkgroup counterpart of getGroupMeshAddress; the two read addresses from distinct
     * endpoints, and nothing in this interface ties one result to the other.
     */
    @POST("u-group/auth/linkgroup/get/bleGroupLocalId.do")
    Call<String> getGroupRadarMeshAddress(@Body RequestBody requestBody);

    // 13.12 新
    @POST("u-group-v3/auth/sy/group/update/groupAttribuates")
    Call<String> updateGroupAttrs(@Body RequestBody requestBody);

    // 14.1 获取阿里精灵三元组
    @POST("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
    Call<String> getMeshDeviceConfig(@Body RequestBody requestBody);



    // 16.2 获取产品信息
    @POST("u-app/auth/sy/v1/product/user/query/productInfo.do")
    Call<String> getProductInfo(@Body RequestBody requestBody);

    // 16.9 产品列表
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getSimpleProductList(@Body RequestBody requestBody);

    // 16.3 获取产品列表
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getProductList(@Body RequestBody requestBody);

    // 16.6 品牌列表
    @POST("u-app-v2/auth/sy/v1/product/query/brand")
    Call<String> getBrandList(@Body RequestBody requestBody);

    // 22.1 设置定时开关
    @POST("u-timing/auth/timing/user/on/off.do")
    Call<String> setTimingOnOff(@Body RequestBody requestBody);


    // 22.2 添加定时
    @POST("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body RequestBody requestBody);


    // 22.3 编辑定时
    @POST("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body RequestBody requestBody);


    // 22.4 删除定时
    @POST("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body RequestBody requestBody);


    // 22.5 获取定时
    @POST("u-timing/auth/timing/user/query/list.do")
    Call<String> getTimingList(@Body RequestBody requestBody);


    // 24.0 App设置
    @POST("u-user-v3/auth/system/user/set/touch")
    Call<String> setAppSetting(@Body RequestBody requestBody);

    // 24.1 App设置
    @POST("u-user-v3/auth/system/user/get/touch")
    Call<String> getAppSetting(@Body RequestBody requestBody);

    //26.1 设置用户头像
    @POST("u-app/auth/user/upload/head/image.do")
    Call<String> updateUserIcon(@Body RequestBody requestBody);


    //30.3 检测账号是否存在
    @POST("u-app/auth/user/check/register/account.do")
    Call<String> checkAccountExist(@Body RequestBody requestBody);




    /**
     * The message calls that follow share the u-app/auth/message prefix and, like every call here,
     * return the raw response text for the caller to parse.
     */
    @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> userSetIgnoreMessage(@Body RequestBody requestBody);


    /**
     * One request carries the whole batch, so every message to delete must be encoded into the
     * single RequestBody.
     */
    @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> userBatchDeleteMessage(@Body RequestBody requestBody);


    /**
     * Reads message details, while userGetMessageList below returns the list; both keep the .do
     * suffix of the older u-app paths.
     */
    @POST("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> userGetMessageInfos(@Body RequestBody requestBody);


    /**
     * A 4xx or 5xx reply does not throw: Retrofit returns a Response whose isSuccessful() is
     * false, whose body() is null and whose errorBody() holds the text.
     */
    @POST("u-app/auth/message/get/userGetMessageList.do")
    Call<String> userGetMessageList(@Body RequestBody requestBody);


    /**
     * Registration on the sy/v1 path, distinct from userRegister's u-app/auth/user/register.do, so
     * choosing between the two methods chooses the server endpoint.
     */
    @POST("u-app/auth/sy/v1/user/register.do")
    Call<String> userClientRegister(@Body RequestBody requestBody);



    /**
     * Login through the encryption path segment; the body is sent exactly as built, so any
     * encryption of its fields has to happen before this call.
     */
    @POST("u-app/auth/sy/v1/user/encryption/userLogin.do")
    Call<String> userEncryptLogin(@Body RequestBody requestBody);

    /**
     * A third login endpoint, separate from both userLogin and userEncryptLogin.
     */
    @POST("u-app/auth/sy/v1/user/login.do")
    Call<String> userLoginNew(@Body RequestBody requestBody);

    // 注销账号
    @POST("u-app/auth/sy/v1/user/disableAccount.do")
    Call<String> userDisable(@Body RequestBody requestBody);


    /**
     * Retrofit sends a RequestBody parameter untouched and takes the Content-Type header from its
     * contentType(), so the image's media type is whatever the caller gave the body.
     */
    @POST("u-app/auth/sy/v1/user/upload/image")
    Call<String> updateImage(@Body RequestBody requestBody);



    // 家庭首页升级
    @POST("u-app/auth/home/user/get/list.do")
    Call<String> getHomeList(@Body RequestBody requestBody);

    // new 首页
    @POST("u-app/auth/sy/v1/home/user/get/homeList.do")
    Call<String> getHomeList2(@Body RequestBody requestBody);

    /**
     * Third home-list variant: getHomeList, getHomeList2 and this method hit three different
     * paths, and only this one lacks the .do suffix.
     */
    @POST("u-app/auth/sy/v1/home/user/get/homeList2")
    Call<String> getHomeList3(@Body RequestBody requestBody);

    /**
     * Reads one home's details on the older u-app/auth/home path, not the sy/v1 home paths used by
     * the add, update and delete calls below.
     */
    @POST("u-app/auth/home/user/get/homeDetails")
    Call<String> homeDetails(@Body RequestBody requestBody);

    @POST("u-app/auth/sy/v1/home/user/delete/home.do")
    Call<String> deleteHome(@Body RequestBody requestBody);

    /**
     * Creates a home; the matching delete and update calls sit on the same sy/v1/home/user prefix.
     */
    @POST("u-app/auth/sy/v1/home/user/add/home.do")
    Call<String> addHome(@Body RequestBody requestBody);

    /**
     * Updates home fields, while wallpaper changes go through setHomeWallPaper's own endpoint
     * instead.
     */
    @POST("u-app/auth/sy/v1/home/user/update/home.do")
    Call<String> updateHomeInfo(@Body RequestBody requestBody);

    /**
     * Fetches the home's mesh data from the same sy/v1/home/user prefix as the other home calls.
     */
    @POST("u-app/auth/sy/v1/home/user/get/mesh.do")
    Call<String> getMesh(@Body RequestBody requestBody);

    /**
     * A single request carries the ordering of both devices and groups, per the deviceGroup/sort
     * segment.
     */
    @POST("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
    Call<String> updateDeviceAndGroupSort(@Body RequestBody requestBody);

    /**
     * Wallpaper update on the older u-app/auth/home path, without the .do suffix, kept apart from
     * updateHomeInfo.
     */
    @POST("u-app/auth/home/user/update/homeWallpaper")
    Call<String> setHomeWallPaper(@Body RequestBody requestBody);

    // 第三方账号登录
    @POST("u-thirdparty/user/thirdparty/login")
    Call<String> thirdPartyLogin(@Body RequestBody requestBody);

    /**
     * Posts to the u-app encryption path, whereas thirdPartyLogin goes to the u-thirdparty
     * service, so the two are separate endpoints.
     */
    @POST("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do")
    Call<String> thirdPartyUserLogin(@Body RequestBody requestBody);

    /**
     * These u-feedback calls use the older .do paths; the u-feedback-v3 calls further down form a
     * second set of feedback endpoints.
     */
    @POST("u-feedback/auth/feedback/user/get/feedback.do")
    Call<String> feedDetail(@Body RequestBody requestBody);

    /**
     * Older feedback list; getFeedbackList queries the v3 path instead.
     */
    @POST("u-feedback/auth/feedback/user/feedback/list.do")
    Call<String> feedList(@Body RequestBody requestBody);

    /**
     * Help content comes from the same u-feedback service, under auth/help rather than
     * auth/feedback.
     */
    @POST("u-feedback/auth/help/list/helpList.do")
    Call<String> helpList(@Body RequestBody requestBody);

    /**
     * Lists questions; questionDetail then reads a single one from the detail path.
     */
    @POST("u-feedback/auth/help/list/questionList.do")
    Call<String> questionList(@Body RequestBody requestBody);

    /**
     * A Call runs only once: a second execute() or enqueue() throws IllegalStateException, so
     * repeating the request needs clone().
     */
    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> questionDetail(@Body RequestBody requestBody);

    // 改版后新接口
    @POST("u-feedback-v3/auth/feedback/list")
    Call<String> getFeedbackList(@Body RequestBody requestBody);

    /**
     * Details for one feedback entry from the v3 service, the counterpart of getFeedbackList.
     */
    @POST("u-feedback-v3/auth/feedback/details")
    Call<String> getFeedbackDetails(@Body RequestBody requestBody);

    /**
     * Marks feedback as read; solveFeedbackStatus sets a different status on the same v3 update/
     * branch.
     */
    @POST("u-feedback-v3/auth/feedback/update/readStatus")
    Call<String> readFeedbackStatus(@Body RequestBody requestBody);

    /**
     * Submits feedback to the v3 update/info path, while setFeedback still targets the older
     * add/feedback.do endpoint.
     */
    @POST("u-feedback-v3/auth/feedback/update/info")
    Call<String> addFeedback(@Body RequestBody requestBody);

    /**
     * Top questions come from the older help list, alongside helpList and questionList.
     */
    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> topQuestionList(@Body RequestBody requestBody);

    /**
     * Older submission path; addFeedback posts to the v3 service instead.
     */
    @POST("u-feedback/auth/feedback/add/feedback.do")
    Call<String> setFeedback(@Body RequestBody requestBody);

    /**
     * Reads a device's switch data from the u-app device path and returns it as raw text.
     */
    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getLampSwitchData(@Body RequestBody requestBody);

    /**
     * Changes a device's Wi-Fi through the u-app-v3 prefix, which differs from the u-app and
     * u-device-v3 prefixes of most device calls in this interface.
     */
    @POST("u-app-v3/auth/sy/v1/device/user/change/wifi")
    Call<String> switchDeviceWifi(@Body RequestBody requestBody);

    /*-----------------------------------V3中控接口-------------------------------------------*/
    // 增加中控
    @POST("u-group-v3/auth/sy/group/bind/single/or/group")
    Call<String> bindDeviceOrGroup(@Body RequestBody requestBody);

    // 重新获取已绑定的设备列表
    @POST("u-group-v3/auth/sy/group/get/single/or/group")
    Call<String> getBindDeviceOrGroup(@Body RequestBody requestBody);

    // 增加自定义
    @POST("u-group-v3/auth/group/update/diyMixMode")
    Call<String> updateGroupDIYMixScene(@Body RequestBody requestBody);

    // 自联动列表
    @POST("u-group-v3/auth/group/query/diyList")
    Call<String> getGroupDIYSceneList(@Body RequestBody requestBody);

    // 增加自定义
    @POST("u-group-v3/auth/group/update/diy")
    Call<String> updateGroupDIYScene(@Body RequestBody requestBody);

    // 删除自定义
    @POST("u-group-v3/auth/group/delete/diyMixMode")
    Call<String> deleteGroupDIYMixScene(@Body RequestBody requestBody);

    // 删除自定义
    @POST("u-group-v3/auth/group/delete/diy")
    Call<String> deleteGroupDIYScene(@Body RequestBody requestBody);

    // 群组混合模式与展示模式
    @POST("u-group-v3/auth/group/add/mix")
    Call<String> addGroupMix(@Body RequestBody requestBody);

    /**
     * Updates a mix entry created by addGroupMix; add, update, delete and details each have their
     * own path under u-group-v3/auth/group.
     */
    @POST("u-group-v3/auth/group/update/mix")
    Call<String> updateGroupMix(@Body RequestBody requestBody);

    /**
     * Posts to delete/mix, the removal counterpart of addGroupMix; show entries are removed
     * through deleteGroupShow on delete/show.
     */
    @POST("u-group-v3/auth/group/delete/mix")
    Call<String> deleteGroupMixShow(@Body RequestBody requestBody);

    /**
     * Reads one mix entry from the selete/mixDetails path.
     */
    @POST("u-group-v3/auth/group/selete/mixDetails")
    Call<String> getGroupMixShow(@Body RequestBody requestBody);

    /**
     * Show entries mirror the mix set, with add, update, delete and details each on a show path.
     */
    @POST("u-group-v3/auth/group/add/show")
    Call<String> addGroupShow(@Body RequestBody requestBody);

    /**
     * Updates a show entry created by addGroupShow.
     */
    @POST("u-group-v3/auth/group/update/show")
    Call<String> updateGroupShow(@Body RequestBody requestBody);

    /**
     * Removes a show entry; mix entries use deleteGroupMixShow instead.
     */
    @POST("u-group-v3/auth/group/delete/show")
    Call<String> deleteGroupShow(@Body RequestBody requestBody);

    /**
     * Reads one show entry, while getGroupMixAndShow returns both kinds together.
     */
    @POST("u-group-v3/auth/group/selete/showDetails")
    Call<String> getGroupShow(@Body RequestBody requestBody);

    /**
     * One request returns both mix and show entries from the showAndMixList path.
     */
    @POST("u-group-v3/auth/group/selete/showAndMixList")
    Call<String> getGroupMixAndShow(@Body RequestBody requestBody);

    // 增加自定义
    @POST("u-wisdom-v3/auth/sy/dc/wisdom/setInfo")
    Call<String> addMeshWisdom(@Body RequestBody requestBody);

    /**
     * List counterpart of addMeshWisdom on the same u-wisdom-v3 dc/wisdom branch.
     */
    @POST("u-wisdom-v3/auth/sy/dc/wisdom/getInfoList")
    Call<String> getMeshWisdomList(@Body RequestBody requestBody);

    /**
     * Posts to u-app/auth/test and, like every POST here, hands back the raw response text.
     */
    @POST("u-app/auth/test")
    Call<String> testAliCheck(@Body RequestBody requestBody);

    /**
     * Sets a feedback entry's solve status, next to readFeedbackStatus on the v3 update/ branch.
     */
    @POST("u-feedback-v3/auth/feedback/update/solveStatus")
    Call<String> solveFeedbackStatus(@Body RequestBody requestBody);

    // 智能联动
    @POST("u-wisdom-v2/auth/sy/wisdom/user/add.do")
    Call<String> addAuto(@Body RequestBody requestBody);

    /**
     * Together with addAuto, the calls down to setAutoName form one u-wisdom-v2 set on
     * sy/wisdom/user: list, update, on/off, delete, group list and rename.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/get/list.do")
    Call<String> getAutoList(@Body RequestBody requestBody);

    /**
     * Updates an automation's info; its name has a separate endpoint used by setAutoName.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/info.do")
    Call<String> updateAuto(@Body RequestBody requestBody);

    /**
     * Toggles an automation through its own on/off path without going through updateAuto.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/on/off.do")
    Call<String> setAutoOnOff(@Body RequestBody requestBody);

    /**
     * Deletes on the v2 delete.do path; a failed status comes back as a Response to check with
     * isSuccessful(), not as an exception.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/delete.do")
    Call<String> deleteAuto(@Body RequestBody requestBody);

    /**
     * Lists the groups and devices available to automations from user/group/list.do.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
    Call<String> getAutoGroupDeviceList(@Body RequestBody requestBody);

    /**
     * Renames an automation on update/wisdomName.do rather than through updateAuto.
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do")
    Call<String> setAutoName(@Body RequestBody requestBody);

    /**
     * Adds camera devices through the u-device-v3 service; getCameraInfo reads from the same user
     * branch.
     */
    @POST("u-device-v3/auth/sy/device/user/add/cameraDeviceList")
    Call<String> addCamera(@Body RequestBody requestBody);

    /**
     * The wisdomTiming calls form one set on u-wisdom-v3 sy/wisdomTiming/user: add, query list,
     * delete, update and status change.
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming")
    Call<String> addWisdomTiming(@Body RequestBody requestBody);

    /**
     * enqueue() runs the request on OkHttp's dispatcher and reports through a Callback instead of
     * blocking the caller.
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList")
    Call<String> getWisdomTimingList(@Body RequestBody requestBody);

    /**
     * Cancelling this Call before it completes makes an enqueued request report onFailure with an
     * IOException.
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming")
    Call<String> deleteWisdomTiming(@Body RequestBody requestBody);

    /**
     * Updates a timing entry; switching it on or off goes through changeWisdomTimingStatus
     * instead.
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming")
    Call<String> updateWisdomTiming(@Body RequestBody requestBody);

    /**
     * Changes only a timing's status, on its own change/ path.
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus")
    Call<String> changeWisdomTimingStatus(@Body RequestBody requestBody);

    /**
     * Reads camera info from the u-device-v3 service, beside addCamera.
     */
    @POST("u-device-v3/auth/sy/device/user/get/cameraInfo")
    Call<String> getCameraInfo(@Body RequestBody requestBody);

    // 日志
    @POST("u-common-v3/auth/sy/logger/query/userQueryLoggerList")
    Call<String> getLoggerList(@Body RequestBody requestBody);

    // 更新固件
    @POST("u-device-v3/auth/sy/device/upgrade/ble")
    Call<String> updateDeviceBle(@Body RequestBody requestBody);

    // 蓝牙升级接口（同步调用）
    @POST("u-device-v3/auth/sy/device/user/bleUpgrade")
    Call<String> syncBleUpgrade(@Body RequestBody requestBody);

    // MCU 升级
    @POST("u-app/auth/sy/v1/device/upgrade/mcu")
    Call<String> updateDeviceMcu(@Body RequestBody requestBody);

    // WiFi设备批量升级
    @POST("u-device-v3/auth/sy/device/user/upgrade/")
    Call<String> wifiDeviceListOTA(@Body RequestBody requestBody);

    /**
     * Batch device delete on the u-device-v3 service, whereas deleteDevice and deleteDeviceList
     * use the sy/v1 u-app paths.
     */
    @POST("u-device-v3/auth/sy/device/usr/device/del/list")
    Call<String> deleteDeviceListV2(@Body RequestBody requestBody);

    /**
     * switchEdge and getEdgeDeviceList share the u-device-v3 user/edge branch.
     */
    @POST("u-device-v3/auth/sy/device/user/edge/switch")
    Call<String> switchEdge(@Body RequestBody requestBody);

    /**
     * Lists edge devices, the read side of switchEdge.
     */
    @POST("u-device-v3/auth/sy/device/user/edge/list")
    Call<String> getEdgeDeviceList(@Body RequestBody requestBody);

    /**
     * The only path here on the dc_device branch of the u-device-v3 service.
     */
    @POST("u-device-v3/auth/sy/dc_device/to_gateway")
    Call<String> switchGateway(@Body RequestBody requestBody);

    // 第三方设备绑定
    @POST("u-thirdparty/mi/getProductList")
    Call<String> getMiProductList(@Body RequestBody requestBody);

    // 音乐智联
    @POST("u-thirdparty/auth/sy/backGroundMusic/wisdom/user/set/sort")
    Call<String> setMusicWisdomList(@Body RequestBody requestBody);

    // 群组自定义模式
    @POST("u-group-v3/auth/sy/group/customMode")
    Call<String> setGroupCustomScene(@Body RequestBody requestBody);

    /**
     * Read side of setGroupCustomScene on the same u-group-v3 sy/group branch.
     */
    @POST("u-group-v3/auth/sy/group/get/customModeList")
    Call<String> getGroupCustomScene(@Body RequestBody requestBody);

    /**
     * Writes a device mode that getDeviceMode reads back from the matching mode/get path.
     */
    @POST("u-device-v3/auth/sy/device/user/mode/set")
    Call<String> setDeviceMode(@Body RequestBody requestBody);

    /**
     * Reads the mode written by setDeviceMode.
     */
    @POST("u-device-v3/auth/sy/device/user/mode/get")
    Call<String> getDeviceMode(@Body RequestBody requestBody);


    // 三方登录后绑定三方
    @POST("u-thirdparty/user/thirdparty/bind")
    Call<String> thirdPartyBind(@Body RequestBody requestBody);

    // 三方解绑
    @POST("u-thirdparty/user/thirdparty/unbind")
    Call<String> thirdPartyUnBind(@Body RequestBody requestBody);

    // 三方列表
    @POST("u-thirdparty/user/thirdparty/list")
    Call<String> getThirdPartyList(@Body RequestBody requestBody);


    // 远程控制版
    @POST("u-device-v3/auth/sy/device/user/rc/get/list")
    Call<String> getRemotePanelBindList(@Body RequestBody requestBody);

    /**
     * Writes the bindings read by getRemotePanelBindList; the V2 pair below uses rc/get and rc/set
     * in place of rc/get/list and rc/update.
     */
    @POST("u-device-v3/auth/sy/device/user/rc/update")
    Call<String> setRemotePanelBindList(@Body RequestBody requestBody);

    /**
     * V2 read of remote panel bindings on rc/get.
     */
    @POST("u-device-v3/auth/sy/device/user/rc/get")
    Call<String> getRemotePanelBindListV2(@Body RequestBody requestBody);

    /**
     * V2 write, paired with getRemotePanelBindListV2 on rc/set.
     */
    @POST("u-device-v3/auth/sy/device/user/rc/set")
    Call<String> setRemotePanelBindListV2(@Body RequestBody requestBody);

    // 智慧屏
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list")
    Call<String> getSmartScreenDisplay(@Body RequestBody requestBody);

    /**
     * Sends a device operation on the same u-thirdPartyServices-v3 smartScreen branch as
     * getSmartScreenDisplay.
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device")
    Call<String> setSmartScreenDisplay(@Body RequestBody requestBody);

    /**
     * Queries device statistics history on the smartScreen branch.
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo")
    Call<String> getSmartScreenHistory(@Body RequestBody requestBody);

    // 红外相关
    @POST("u-device-v3/auth/sy/device/user/device/infrared/service/provider/list")
    Call<String> getIROperatorList(@Body RequestBody requestBody);

    /**
     * Fetches infrared codes; the operator list and the support list come from sibling paths under
     * device/infrared.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/code/list")
    Call<String> getIRCode(@Body RequestBody requestBody);

    /**
     * Virtual remotes are added, edited, deleted and listed through the device/infrared/virtual
     * branch.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/add")
    Call<String> addIRRemoteControl(@Body RequestBody requestBody);

    /**
     * Edits a virtual remote created by addIRRemoteControl.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/edit")
    Call<String> updateIRRemoteControl(@Body RequestBody requestBody);

    /**
     * Deletes a virtual remote; execute() blocks the calling thread until the reply arrives or an
     * IOException is thrown.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/del")
    Call<String> deleteIRRemoteControl(@Body RequestBody requestBody);

    /**
     * Lists virtual infrared devices and returns the body text unparsed.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/list")
    Call<String> getIRDeviceList(@Body RequestBody requestBody);

    /**
     * Lists supported types and brands from type/brand/list.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/type/brand/list")
    Call<String> getIRSupportList(@Body RequestBody requestBody);

    /**
     * Lists remote control ids under virtual/remote/id/list.
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/remote/id/list")
    Call<String> getIRRemoteControlIds(@Body RequestBody requestBody);

    // 背景音乐
    @POST("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do")
    Call<String> addAuthorDevice(@Body RequestBody requestBody);

    /**
     * Reads the music automations, while setMusicWisdomList writes their order under the
     * u-thirdparty prefix rather than u-thirdPartyServices-v3.
     */
    @POST("u-thirdPartyServices-v3/auth/sy/backGroundMusic/wisdom/user/get/list")
    Call<String> getMusicWisdomList(@Body RequestBody requestBody);

    /**
     * Second device-binding call, on get/deviceBinding rather than addAuthorDevice's
     * scanCode/add/device.do.
     */
    @POST("u-thirdPartyServices-v3/auth/get/deviceBinding")
    Call<String> addAuthorDeviceV2(@Body RequestBody requestBody);

    // 设备历史记录
    @POST("u-device-v3/auth/sy/device/user/device/status/record/list")
    Call<String> getDeviceStatusRecord(@Body RequestBody requestBody);

    /**
     * Count companion of getDeviceStatusRecord, on the parallel record/count path.
     */
    @POST("u-device-v3/auth/sy/device/user/device/status/record/count")
    Call<String> getDeviceStatusRecordCount(@Body RequestBody requestBody);
}
