package com.dradafen.smart.manager.device.syconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradafen.cloud.Cloud;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.activate.DeviceActivator;
import com.dradafen.smart.manager.DB;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's Wi-Fi pairing (DeviceActivator: device query, password and MQTT info over UDP, then
 * the HTTP add) against the cloud stand-in's pairing device: the device the app's packets found
 * and parsed is the one the cloud then keeps for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class SYConfigDataParseTest {

    private static Cloud cloud;

    @BeforeClass
    public static void start() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        cloud.stop();
    }

    @Test
    public void aWifiSocketPairedOverUdpIsAddedToTheCloud() throws Exception {
        long uid = cloud.store.insert("user", "userId", new JSONObject().put("cellIphone", "13800000000")).getLong("userId");
        cloud.store.signIn("tk-pair", uid);
        int hid = cloud.store.insert("home", "hid", new JSONObject().put("userId", uid).put("homeCurrent", 1)).getInt("hid");
        int rid = cloud.store.insert("room", "roomId", new JSONObject().put("hid", hid).put("roomType", 1)).getInt("roomId");
        GoodTimeSmartSDK.getInstance().setToken("tk-pair");
        GoodTimeSmartSDK.getInstance().setUserId((int) uid);
        GoodTimeSmartSDK.getInstance().setHomeId(hid);
        GoodTimeSmartSDK.getInstance().setDefaultRoomId(rid);
        DB.getInstance().saveUser(new Gson().fromJson("{\"userId\":" + uid + ",\"loginToken\":\"tk-pair\"}", UserModel.class));

        DeviceModel[] added = new DeviceModel[1];
        String[] failed = new String[1];
        new DeviceActivator(new ActivateParameters()
                .setActivateType(DeviceActivator.TYPE_MANUAL)
                .setActivateWifiSsid("HomeNet")
                .setActivateWifiPwd("homenet-pass")
                .setActivateProductList("000801010002")
                .setActivateTimeOut(60000)
                .setActivateSkipEnable(true)
                .setActivateVersionMatched(1), new IActivateListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(int step, DeviceModel deviceModel) {
                if (step == DeviceActivator.STEP_3) added[0] = deviceModel;
            }

            @Override
            public void onFailed(int code, String msg) {
                failed[0] = code + " " + msg;
            }
        }).startActivate();
        long end = System.currentTimeMillis() + 40000;
        while (added[0] == null && failed[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("paired (failure: " + failed[0] + ")", added[0]);
        JSONObject kept = cloud.store.table("device").get((long) added[0].getDeviceId());
        assertEquals("00080101000202", kept.getString("pid"));
        assertEquals(uid, kept.getLong("userId"));
        assertEquals(rid, kept.getInt("roomId"));
        assertEquals(added[0].getDeviceMac(), kept.getString("deviceAddress"));
    }
}
