package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.dradafen.smart.bean.MqttInfo;
import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

/**
 * 存储用户数据，也是登录接口返回的对象。
 */
public class UserModel extends LitePalSupport {
    private int id;
    private int userId;
    private String userName;
    private String cellIphone;
    private String email;
    //头像在 OSS 上的路径
    private String iconUrl;
    //头像地址
    private String url;
    private String loginToken;
    //登录返回的 MQTT 信息，不存数据库
    private MqttInfo mqttInfo;
    //存数据库的 MQTT 信息（JSON），由 saveMqttData 写入
    private String mqttData;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCellIphone() {
        return cellIphone;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * The MQTT info as the login reply carried it.
     */
    public MqttInfo getMqttInfo() {
        return mqttInfo;
    }

    /**
     * The sign-in's MQTT broker for a link with (isSSL true) or without TLS: device attribute bit 6
     * for a Wi-Fi device, true for BLE Wi-Fi devices and the app. The sign-in gives one broker for
     * both, so both get it: the copy saveMqttData stored (what a user read from the database has),
     * else the login reply's. A new object each call: the pairing tasks set the device's own account
     * in it. Null when the sign-in gave none.
     */
    public MqttInfo getMqttInfo(boolean isSSL) {
        String json = TextUtils.isEmpty(mqttData) ? new Gson().toJson(mqttInfo) : mqttData;
        return new Gson().fromJson(json, MqttInfo.class);
    }

    /**
     * Copies the login reply's MQTT info into the stored column; call it before save.
     */
    public void saveMqttData() {
        mqttData = mqttInfo == null ? null : new Gson().toJson(mqttInfo);
    }
}
