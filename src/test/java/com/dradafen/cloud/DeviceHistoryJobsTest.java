/*
 * Seeds Cloud's store directly with a user, a session, a home and a device. It then posts state
 * reports for that device through DeviceApi and reads them back via HttpManagerSY, with
 * SdkServer.await giving each answer's data. Cloud starts once for the class and stops after it.
 */
package com.dradafen.cloud;

import static org.junit.Assert.assertEquals;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * A device's state reports kept by the cloud stand-in: the sensor history lists those that
 * changed something, newest first, and the record count counts the reports that named a state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class DeviceHistoryJobsTest {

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
    public void aDevicesReportsAreItsHistoryAndCounts() throws Exception {
        // The same token goes into Cloud's sessions and into the SDK, so the HTTP calls below are
        // made as this user.
        long uid = cloud.store.insert("user", "userId", new JSONObject().put("cellIphone", "13800000000")).getLong("userId");
        cloud.store.signIn("tk-history", uid);
        int hid = cloud.store.insert("home", "hid", new JSONObject().put("userId", uid).put("homeCurrent", 1)).getInt("hid");
        GoodTimeSmartSDK.getInstance().setToken("tk-history");
        // Device 601 is put into the table under a fixed key rather than inserted, so the report
        // and query calls can name it directly.
        cloud.store.table("device").put(601L, new JSONObject().put("did", 601).put("hid", hid).put("userId", uid)
                .put("attrMaps", new JSONObject()));

        // as the window sensor reports its state
        DeviceApi.report(cloud, 601, new JSONObject().put("window", "OpenHorizontal"), 1);
        DeviceApi.report(cloud, 601, new JSONObject().put("window", "Closed"), 1);
        DeviceApi.report(cloud, 601, new JSONObject().put("window", "OpenHorizontal"), 1);
        DeviceApi.report(cloud, 601, new JSONObject(), 1);

        SdkServer.Result<StatusInfo> page = new SdkServer.Result<>();
        // The four zero arguments are passed as they are; the answer must still hold every record
        // on a single page.
        HttpManagerSY.getInstance().getDeviceStatusRecord(601, 0, 0, 0, 0, page);
        StatusInfo history = SdkServer.await(page).data;
        // Of four reports, the empty one changes nothing, so three remain, newest first:
        // OpenHorizontal, Closed, OpenHorizontal. Index 1 is therefore the Closed one.
        assertEquals(3, history.getDeviceStatusRecordList().size());
        assertEquals("window: Closed", history.getDeviceStatusRecordList().get(1).getMsgContent());
        assertEquals(1, history.getTotalPageNum());

        DeviceQuery query = new DeviceQuery();
        query.setDid(601);
        query.setMsg("OpenHorizontal");
        query.setEndTime(System.currentTimeMillis());
        SdkServer.Result<List<DeviceStatusCount>> counts = new SdkServer.Result<>();
        HttpManagerSY.getInstance().getDeviceStatusRecordCount(Collections.singletonList(query), counts);
        // Two reports named OpenHorizontal before endTime, so the count is 2; the Closed report
        // and the empty report are not counted.
        assertEquals(2, SdkServer.await(counts).data.get(0).getCount());
    }
}
