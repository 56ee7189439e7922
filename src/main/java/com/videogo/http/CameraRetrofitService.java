package com.videogo.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 请求地址
 */
public interface CameraRetrofitService {
    /**
     * 镜像翻转
     *
     * @param accessToken
     * @param deviceSerial
     * @param channelNo
     * @param command
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/ptz/mirror")
    Call<String> mirror(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("channelNo") int channelNo,
            @Field("command") int command
    );

    /**
     * 获取摄像机指示灯状态
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/light/switch/status")
    Call<String> getLightSwitchStatus(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );

    /**
     * 获取视频算法配置
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/algorithm/config/get")
    Call<String> getAlgorithmConfig(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );

    /**
     * 设置摄像机指示灯状态
     *
     * @param accessToken
     * @param deviceSerial
     * @param enable
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/light/switch/set")
    Call<String> setLightSwitchStatus(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("enable") int enable,
            @Field("channelNo") int channelNo
    );

    /**
     * 设置视频算法开关
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/algorithm/config/set")
    Call<String> setAlgorithmConfig(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("channelNo") int channelNo,
            @Field("type") int type,
            @Field("value") int value
    );

    /**
     * 获取全天录像开关
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/fullday/record/switch/status")
    Call<String> getFullDayRecordSwitchStatus(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );

    /**
     * 设置全天录像开关
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/fullday/record/switch/set")
    Call<String> seFullDayRecodeSwitch(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("enable") int enable,
            @Field("channelNo") int channelNo
    );

    /**
     * 获取平衡光开关
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/mobile/status/get")
    Call<String> getMobileStatus(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );


    /**
     * 设置平衡光开关
     *
     * @param accessToken
     * @param deviceSerial
     * @param enable
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/mobile/status/set")
    Call<String> setMobileStatus(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("enable") int enable,
            @Field("channelNo") int channelNo
    );

    /**
     * 设置报警铃声
     *
     * @param accessToken
     * @param deviceSerial
     * @param type         报警音
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/alarm/sound/set")
    Call<String> setAlarmSound(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("type") int type
    );


    /**
     * 设置报警布防开关
     *
     * @param accessToken
     * @param deviceSerial
     * @param isDefence    是否布防
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/defence/set")
    Call<String> setDefence(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("isDefence") int isDefence
    );

    /**
     * 获取布防计划（通道，时段）
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/defence/plan/get")
    Call<String> getDefencePlan(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("channelNo") int channelNo

    );

    /**
     * 设置布防计划（通道，时段）
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/defence/plan/set")
    Call<String> setDefencePlan(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("channelNo") String channelNo,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime,
            @Field("period") String period,
            @Field("enable") String enable
    );

    /**
     * 获取设备基本信息
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("api/lapp/device/info")
    Call<String> getDeviceInfo(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );

    /**
     * 获取设备状态及相关参数
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/status/get")
    Call<String> getDeviceStatusInfo(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("channelNo") int channelNo
    );

    /**
     * 删除设备
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/delete")
    Call<String> deleteDevice(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );

    /**
     * 关闭视频加密
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/encrypt/off")
    Call<String> encryptOff(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial,
            @Field("validateCode") String validateCode
    );

    /**
     * 打开视频加密
     *
     * @param accessToken
     * @param deviceSerial
     * @return
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/encrypt/on")
    Call<String> encryptOn(
            @Field("accessToken") String accessToken,
            @Field("deviceSerial") String deviceSerial
    );
}
