/*
 * Passes smart screen display lists between screens by storing them as JSON in shared preferences
 * through SPUtil under two fixed keys, one for devices or groups and one for scenes. A lazily
 * created singleton gives access. Each getter rereads and parses the stored JSON on every call and
 * returns a new empty list when nothing is stored; each save overwrites the earlier value.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.request.DisplayData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SmartScreenManager {
    private static final String TAG = "SmartScreenManager";

    private List<DisplayData> deviceOrGroupDisplayData;
    private List<DisplayData> sceneDisplayData;

    /**
     * volatile together with the double check in getInstance makes sure only one instance is
     * created across threads and that a fully built object is seen.
     */
    private static volatile SmartScreenManager instance = null;

    private SmartScreenManager() {

    }

    public static SmartScreenManager getInstance() {
        if (instance == null) {
            synchronized (SmartScreenManager.class) {
                if (instance == null) {
                    instance = new SmartScreenManager();
                }
            }
        }
        return instance;
    }


    public List<DisplayData> getDeviceOrGroupDisplayData() {
            // An empty default means nothing has been saved yet, and the empty list is returned.
            String bindDevice = (String) SPUtil.get(App.getApp(), "data_bind_device_or_group", "");
            if(!TextUtils.isEmpty(bindDevice)) {
                Type type = new TypeToken<List<DisplayData>>() {
                }.getType();
                return new Gson().fromJson(bindDevice, type);
            }
        return new ArrayList<>();

    }

    public List<DisplayData> getSceneDisplayData() {
            String bindScene = (String) SPUtil.get(App.getApp(), "data_bind_scene", "");
            if(!TextUtils.isEmpty(bindScene)) {
                Type type = new TypeToken<List<DisplayData>>() {
                }.getType();
                return new Gson().fromJson(bindScene, type);
            }
        return new ArrayList<>();
    }

    public void saveDeviceOrGroupDisplayData(List<DisplayData> deviceOrGroupDisplayData) {
       // Serializing overwrites the whole stored list, so entries left out of the argument are
       // dropped.
       SPUtil.put(App.getApp(), "data_bind_device_or_group", new Gson().toJson(deviceOrGroupDisplayData));
    }

    public void saveSceneDisplayData(List<DisplayData> sceneDisplayData) {
        SPUtil.put(App.getApp(), "data_bind_scene", new Gson().toJson(sceneDisplayData));
    }
}
