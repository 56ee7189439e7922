/*
 * Declares a Retrofit service that maps app requests to HTTP endpoints: accounts and login, homes
 * and members, rooms, devices and upgrades, sharing, groups and scenes, automations, timings,
 * feedback and help, messages, and a few external lookups. Almost every method is a POST that
 * sends a caller-built okhttp RequestBody unchanged and returns a Call<String>, so encoding
 * requests and parsing the raw response text are both left to the callers. Relative paths resolve
 * against the base URL of the Retrofit instance that creates the implementation, and only the two
 * GET methods use absolute URLs that bypass it. A returned Call does no network work until execute
 * or enqueue is called, and each Call runs at most once unless cloned.
 */
package com.dradafen.smart.manager.retrofit.sy;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. Because every method
 * returns Call<String>, the Retrofit instance needs a converter that can produce String from a
 * response body, or Retrofit throws when it sets up the method. Paths without a leading slash are
 * appended to the base URL's own path, which Retrofit requires to end in a slash.
 */
public interface RetrofitServiceSYBak {
    /**
     * 蓝牙设备升级
     */
    @POST("u-device-v3/auth/sy/device/upgrade/ble")
    Call<String> updateDeviceBle(@Body RequestBody body);

    /**
     * MCU升级
     */
    @POST("u-app/auth/sy/v1/device/upgrade/mcu")
    Call<String> updateDeviceMcu(@Body RequestBody body);

    /**
     * Posts to the registration check under auth/user. The answer comes back only as raw text, so
     * the caller decides from the parsed payload whether the account exists.
     */
    @POST("u-app/auth/user/check/register/account.do")
    Call<String> checkAccountExist(@Body RequestBody body);

    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> getAccountCheckCode(@Body RequestBody body);

    @POST("u-app/auth/user/upload/head/image.do")
    Call<String> updateUserIcon(@Body RequestBody body);

    /**
     * Updates user info through the auth/user path, not the sy/v1 path.
     */
    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body RequestBody body);

    /**
     * Registration exists on two paths: this one under auth/user, and userClientRegister under
     * auth/sy/v1/user. The caller picks the endpoint by choosing which method to call.
     */
    @POST("u-app/auth/user/register.do")
    Call<String> userRegister(@Body RequestBody body);

    /**
     * Disables the account through the sy/v1 user path.
     */
    @POST("u-app/auth/sy/v1/user/disableAccount.do")
    Call<String> userDisable(@Body RequestBody body);

    /**
     * The sy/v1 counterpart of userRegister. The interface sends both requests the same way, and
     * only the path differs.
     */
    @POST("u-app/auth/sy/v1/user/register.do")
    Call<String> userClientRegister(@Body RequestBody body);

    /**
     * One of three login endpoints. userEncryptLogin and userLoginNew each post to their own sy/v1
     * path.
     */
    @POST("u-app/auth/user/login.do")
    Call<String> userLogin(@Body RequestBody body);

    /**
     * 加密登陆
     */
    @POST("u-app/auth/sy/v1/user/encryption/userLogin.do")
    Call<String> userEncryptLogin(@Body RequestBody body);

    /**
     * Differs from userLogin only in its path here; this interface places no other constraint on
     * the request body.
     */
    @POST("u-app/auth/sy/v1/user/login.do")
    Call<String> userLoginNew(@Body RequestBody body);

    /**
     * Logs the user out. The caller must still call execute or enqueue on the Call before anything
     * is sent.
     */
    @POST("u-app/auth/user/login/out.do")
    Call<String> userLogout(@Body RequestBody body);

    /**
     * Resets the password through update/resetPasswd.do. This is a separate endpoint from
     * updatePwd's update/passwd.do.
     */
    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPwd(@Body RequestBody body);

    /**
     * Changes the password through update/passwd.do.
     */
    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePwd(@Body RequestBody body);

    /**
     * Home lists come from two endpoints: this auth/home path, and getHomeList2 on the sy/v1
     * homeList path.
     */
    @POST("u-app/auth/home/user/get/list.do")
    Call<String> getHomeList(@Body RequestBody body);

    /**
     * The sy/v1 variant of getHomeList, posting to get/homeList.do.
     */
    @POST("u-app/auth/sy/v1/home/user/get/homeList.do")
    Call<String> getHomeList2(@Body RequestBody body);

    /**
     * Adds a home.
     */
    @POST("u-app/auth/home/user/add/home.do")
    Call<String> addHome(@Body RequestBody body);

    /**
     * Updates home info.
     */
    @POST("u-app/auth/home/user/update/home.do")
    Call<String> updateHomeInfo(@Body RequestBody body);

    /**
     * Deletes a home.
     */
    @POST("u-app/auth/home/user/delete/home.do")
    Call<String> deleteHome(@Body RequestBody body);

    /**
     * Switches the current home on the server side. It returns only raw response text, so any
     * local state must be updated by the caller.
     */
    @POST("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body RequestBody body);

    /**
     * Lists rooms.
     */
    @POST("u-app/auth/room/user/get/list.do")
    Call<String> getRoomList(@Body RequestBody body);

    /**
     * Adds a room.
     */
    @POST("u-app/auth/room/user/add.do")
    Call<String> addRoom(@Body RequestBody body);

    /**
     * Updates a room's info. Reordering uses updateRoomSort instead.
     */
    @POST("u-app/auth/room/user/update.do")
    Call<String> updateRoomInfo(@Body RequestBody body);

    /**
     * 重新排序所有房间
     */
    @POST("u-app/auth/room/user/update/roomSort.do")
    Call<String> updateRoomSort(@Body RequestBody body);

    /**
     * Deletes one room. Use deleteRoomList for a batch.
     */
    @POST("u-app/auth/room/user/delete.do")
    Call<String> deleteRoom(@Body RequestBody body);

    /**
     * Adds a device to a room.
     */
    @POST("u-app/auth/room/user/add/device.do")
    Call<String> addRoomDevice(@Body RequestBody body);

    /**
     * addMeshDevice and addDeviceNew post to the same sy/v1 deviceList path, so a request through
     * either one reaches the same endpoint.
     */
    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addMeshDevice(@Body RequestBody body);

    /**
     * Same endpoint as addMeshDevice. Changing this path separates the two methods.
     */
    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addDeviceNew(@Body RequestBody body);

    /**
     * Adds a list of devices through the auth/device path, not the sy/v1 deviceList path.
     */
    @POST("u-app/auth/device/user/add/list.do")
    Call<String> addDeviceList(@Body RequestBody body);

    /**
     * 添加摄像头设备
     */
    @POST("u-device-v3/auth/sy/device/user/add/cameraDeviceList")
    Call<String> addCamera(@Body RequestBody body);

    /**
     * Creates a room and adds devices to it in one request.
     */
    @POST("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
    Call<String> addRoomAndDevice(@Body RequestBody body);

    /**
     * Lists devices.
     */
    @POST("u-app/auth/device/user/get/list.do")
    Call<String> getDeviceList(@Body RequestBody body);

    /**
     * Fetches device log entries.
     */
    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLog(@Body RequestBody body);

    /**
     * Deletes a single device. deleteDeviceList posts to a separate deleteList.do path.
     */
    @POST("u-app/auth/sy/v1/device/user/delete.do")
    Call<String> deleteDevice(@Body RequestBody body);

    /**
     * Deletes several devices in one request.
     */
    @POST("u-app/auth/sy/v1/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body RequestBody body);

    /**
     * Batch room deletion through batchDelete.do.
     */
    @POST("u-app/auth/room/user/batchDelete.do")
    Call<String> deleteRoomList(@Body RequestBody body);

    /**
     * 更新设备基础信息
     */
    @POST("u-app/auth/device/user/update.do")
    Call<String> updateDeviceInfo(@Body RequestBody body);

    /**
     * 更新设备属性信息
     */
    @POST("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do")
    Call<String> updateDeviceAttrs(@Body RequestBody body);

    /**
     * Upgrade details come from two endpoints: this sy/v1 versionUpgradeDetails path, and
     * getDeviceUpgradeInfo's auth/device upgradeDetails path.
     */
    @POST("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails")
    Call<String> getDeviceUpgradeInfoNew(@Body RequestBody body);

    /**
     * Upgrade details through the auth/device path.
     */
    @POST("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeInfo(@Body RequestBody body);

    /**
     * 升级设备
     */
    @POST("u-app/auth/device/upgrade/device")
    Call<String> updateDevice(@Body RequestBody body);

    /**
     * Posts to the sy/v1 update/deviceFirmware.do path, which is separate from the upgrade
     * endpoints above.
     */
    @POST("u-app/auth/sy/v1/device/user/update/deviceFirmware.do")
    Call<String> updateBleDeviceVersion(@Body RequestBody body);

    /**
     * Lists service resources.
     */
    @POST("u-app/auth/serviceResources/user/get/list.do")
    Call<String> serviceResources(@Body RequestBody body);

    /**
     * Lists app versions.
     */
    @POST("u-app/auth/v1/appVersion/get/list.do")
    Call<String> appVersion(@Body RequestBody body);

    /**
     * Queries brands on the u-app-v2 service. The other product queries in this interface go to
     * u-app.
     */
    @POST("u-app-v2/auth/sy/v1/product/query/brand")
    Call<String> getBrandList(@Body RequestBody body);

    /**
     * Shares its path with getProductList at the end of the interface, so both methods hit the
     * same endpoint.
     */
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getSimpleProductList(@Body RequestBody body);

    /**
     * 更新家庭成员
     */
    @POST("u-app/auth/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body RequestBody body);

    /**
     * 获取阿里云OSS令牌
     */
    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body RequestBody body);

    /**
     * 添加家庭共享成员
     */
    @POST("u-app/auth/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMember(@Body RequestBody body);

    /**
     * 接受家庭邀请
     */
    @POST("u-app/auth/homeShare/user/acceptInvitations.do")
    Call<String> acceptInvitations(@Body RequestBody body);

    /**
     * 删除家庭成员
     */
    @POST("u-app/auth/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body RequestBody body);

    /**
     * 家庭分享设备列表
     */
    @POST("u-app/auth/deviceShare/get/homeShareDeviceList.do")
    Call<String> homeShareDeviceList(@Body RequestBody body);

    /**
     * 添加设备分享
     */
    @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> userAddDeviceShare(@Body RequestBody body);

    /**
     * 删除设备分享
     */
    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> userDeleteDeviceShare(@Body RequestBody body);

    /**
     * 获取设备分享列表
     */
    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> userShareList(@Body RequestBody body);

    /**
     * 批量删除群组
     */
    @POST("u-group/auth/sy/v1/group/delete/groupList.do")
    Call<String> deleteGroupList(@Body RequestBody body);

    /**
     * 获取Mesh设备配网参数
     */
    @POST("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
    Call<String> getMeshDeviceConfig(@Body RequestBody body);

    /**
     * 修复群组
     */
    @POST("u-group-v2/auth/sy/group/user/repair/group")
    Call<String> repairGroup(@Body RequestBody body);

    /**
     * 删除群组
     */
    @POST("u-group/auth/sy/v1/group/delete/info.do")
    Call<String> deleteGroup(@Body RequestBody body);

    /**
     * 更新场景
     */
    @POST("u-group-v3/auth/sy/group/customMode")
    Call<String> setGroupCustomScene(@Body RequestBody body);

    /**
     * 获取场景
     */
    @POST("u-group-v3/auth/sy/group/get/customModeList")
    Call<String> getGroupCustomScene(@Body RequestBody body);

    /**
     * 更新群组属性
     */
    @POST("u-group-v3/auth/sy/group/update/groupAttribuates")
    Call<String> updateGroupAttrs(@Body RequestBody body);

    /**
     * 获取群组对应蓝牙地址
     */
    @POST("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
    Call<String> getGroupMeshAddress(@Body RequestBody body);

    /**
     * 更新群组信息
     */
    @POST("u-group/auth/sy/v1/group/update/info.do")
    Call<String> updateGroup(@Body RequestBody body);

    /**
     * 同步群组设备
     */
    @POST("u-group/auth/sy/v1/group/sync/groupDevice.do")
    Call<String> syncGroupDevice(@Body RequestBody body);

    /**
     * 新建群组
     */
    @POST("u-group/auth/sy/v1/group/add/info.do")
    Call<String> addGroup(@Body RequestBody body);

    /**
     * 新增自动化
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/add.do")
    Call<String> addAuto(@Body RequestBody body);

    /**
     * 修改自动化
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/info.do")
    Call<String> updateAuto(@Body RequestBody body);

    /**
     * 获取自动化群组设备列表
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
    Call<String> getAutoGroupDeviceList(@Body RequestBody body);

    /**
     * 设置自动化开关
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/on/off.do")
    Call<String> setAutoOnOff(@Body RequestBody body);

    /**
     * 设置自动化名称
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do")
    Call<String> setAutoName(@Body RequestBody body);

    /**
     * 获取自动化列表
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/get/list.do")
    Call<String> getAutoList(@Body RequestBody body);

    /**
     * 删除自动化
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/delete.do")
    Call<String> deleteAuto(@Body RequestBody body);


    /**
     * 新建定时
     */
    @POST("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body RequestBody body);

    /**
     * 修改定时
     */
    @POST("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body RequestBody body);

    /**
     * 获取定时列表
     */
    @POST("u-timing/auth/timing/user/query/list.do")
    Call<String> getTimingList(@Body RequestBody body);

    /**
     * 删除定时
     */
    @POST("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body RequestBody body);

    /**
     * 设置定时开关
     */
    @POST("u-timing/auth/timing/user/on/off.do")
    Call<String> setTimingOnOff(@Body RequestBody body);

    /**
     * 获取反馈列表
     */
    @POST("u-feedback/auth/feedback/user/feedback/list.do")
    Call<String> feedList(@Body RequestBody body);

    /**
     * 设置反馈
     */
    @POST("u-feedback/auth/feedback/add/feedback.do")
    Call<String> setFeedback(@Body RequestBody body);

    /**
     * 反馈详情
     */
    @POST("u-feedback/auth/feedback/user/get/feedback.do")
    Call<String> feedDetail(@Body RequestBody body);

    /*添加扫码器*/
    @POST("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do")
    Call<String> addAuthorDevice(@Body RequestBody body);

    /**
     * 帮助的问题详情
     */
    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> questionDetail(@Body RequestBody body);

    /**
     * 帮助列表
     */
    @POST("u-feedback/auth/help/list/helpList.do")
    Call<String> helpList(@Body RequestBody body);

    /**
     * 帮助的问题列表
     */
    @POST("u-feedback/auth/help/list/questionList.do")
    Call<String> questionList(@Body RequestBody body);

    /**
     * 置顶问题列表
     */
    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> topQuestionList(@Body RequestBody body);

    /**
     * 设置常用设备
     */
    @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> updateUserCommonDevice(@Body RequestBody body);

    /**
     * 获取家庭详情
     */
    @POST("u-app/auth/home/user/get/homeDetails")
    Call<String> homeDetails(@Body RequestBody body);

    /**
     * 获取家庭成员详情
     */
    @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> homeMemberDetails(@Body RequestBody body);

    /**
     * An absolute URL, which Retrofit sends as given in place of the base URL. The call takes no
     * parameters or body, so each execution is a plain GET that returns the page body as a string.
     */
    @GET("http://baidu.com")
    Call<String> getBaidu();

    /**
     * 天气
     */
    @GET("https://free-api.heweather.com/s6/weather/now")
    Call<String> getWeather(@QueryMap Map<String,String> params);

    /**
     * 获取智慧屏显示状态
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list")
    Call<String> getSmartScreenDisplay(@Body RequestBody body);

    /**
     * 设置显示状态
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device")
    Call<String> setSmartScreenDisplay(@Body RequestBody body);

    /**
     * 获取智慧屏设备统计信息
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo")
    Call<String> getSmartScreenHistory(@Body RequestBody body);

    /**
     * 更新设备和群组排序
     */
    @POST("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
    Call<String> updateDeviceAndGroupSort(@Body RequestBody body);

    /**
     * 获取Mesh信息
     */
    @POST("u-app/auth/sy/v1/home/user/get/mesh.do")
    Call<String> getMesh(@Body RequestBody body);

    /**
     * Fetches message info.
     */
    @POST("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> userGetMessageInfos(@Body RequestBody body);

    /**
     * Lists messages.
     */
    @POST("u-app/auth/message/get/userGetMessageList.do")
    Call<String> userGetMessageList(@Body RequestBody body);

    /**
     * Marks messages as ignored.
     */
    @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> userSetIgnoreMessage(@Body RequestBody body);

    /**
     * Deletes messages in a batch in one request.
     */
    @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> userBatchDeleteMessage(@Body RequestBody body);

    /**
     * 获取开关数据
     */
    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getLampSwitchData(@Body RequestBody body);

    /**
     * 获取已绑定蓝牙设备
     */
    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceList(@Body RequestBody body);

    /**
     * 获取产品信息
     */
    @POST("u-app/auth/sy/v1/product/user/query/productInfo.do")
    Call<String> getProductInfo(@Body RequestBody body);

    /**
     * 简单的产品列表
     */
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getProductList(@Body RequestBody body);
}
