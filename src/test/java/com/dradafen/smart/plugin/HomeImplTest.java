/*
 * Drives home creation and the home list through SYSdk.getHomeInstance while signed in. It checks
 * both the body each call sent to the cloud and what the SDK left in its cache afterwards. Each
 * test gets a fresh SdkServer, and setUp has already logged in. The test queues the answer for the
 * path under test, makes the call with a Result and waits on it, then reads the sent body back
 * with payload.
 */
package com.dradafen.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeImplTest {

    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void addHomeSendsNameTimezoneAndRoomsAndCachesTheNewHome() throws Exception {
        String add = "u-app/auth/sy/v1/home/user/add/home.do";
        // The answer carries the new hid 31 and one room with id 310; the cache checks below can
        // only get these values from here, since the request sends neither.
        cloud.ok(add, new JSONObject("{\"hid\":31,\"homeName\":\"Flat\",\"roomInfoList\":"
                + "[{\"hid\":31,\"roomId\":310,\"roomName\":\"Kitchen\",\"roomType\":1}]}"));
        RoomModel kitchen = new RoomModel();
        kitchen.setRoomName("Kitchen");
        SdkServer.Result<Integer> result = new SdkServer.Result<>();
        // As HomeAddActivity calls it: name, address, time zone, wallpaper index, rooms.
        SYSdk.getHomeInstance().addHome("Flat", "", "Asia/Shanghai", "2", Collections.singletonList(kitchen), result);

        assertEquals(Integer.valueOf(31), SdkServer.await(result).data);
        JSONObject sent = cloud.payload(add);
        assertEquals("Flat", sent.getString("name"));
        assertEquals("Asia/Shanghai", sent.getString("timezone"));
        assertEquals("2", sent.getString("homeWallpaper"));
        assertEquals("Kitchen", sent.getJSONArray("room").getJSONObject(0).getString("roomName"));
        // The new home is cached with user type 0, and its rooms are stored under hid 31, right
        // after addHome returns, with no home list call in this test.
        assertEquals("Flat", SYSdk.getCacheInstance().getHomeForId(31).getHomeName());
        assertEquals(0, SYSdk.getCacheInstance().getHomeForId(31).getUserType());
        assertEquals(310, SYSdk.getCacheInstance().getRoomList(31).get(0).getRoomId());
    }

    @Test
    public void homeListMakesTheCurrentHomeLiveWithItsRoomsAndKeepsTheOthers() throws Exception {
        String list = SdkServer.HOME_LIST;
        cloud.ok(list, new JSONObject("{\"homeInfoList\":["
                + "{\"hid\":5,\"userId\":99,\"homeName\":\"Home\",\"homeCurrent\":1,\"secKey\":\"k1\",\"roomInfoList\":["
                + "{\"hid\":5,\"roomId\":51,\"roomName\":\"Living\",\"roomType\":0},"
                + "{\"hid\":5,\"roomId\":52,\"roomName\":\"Default\",\"roomType\":1}]},"
                + "{\"hid\":6,\"userId\":7,\"homeName\":\"Office\",\"homeCurrent\":0,\"roomInfoList\":["
                + "{\"hid\":6,\"roomId\":61,\"roomName\":\"Desk\",\"roomType\":1}]}]}"));
        SdkServer.Result<List<HomeModel>> result = new SdkServer.Result<>();
        // As HomeManagerActivity calls it: hid 0 asks for every home.
        SYSdk.getHomeInstance().getHomeList(0, result);

        List<HomeModel> homes = SdkServer.await(result).data;
        // hid 0 leaves the hid field out of the request body entirely.
        assertFalse(cloud.payload(list).has("hid"));
        assertEquals(2, homes.size());
        // getCreateId comes from the answer's userId, 99, while getUserId gives 7, the user id the
        // login answer set, so the two are different values.
        assertEquals(Integer.valueOf(99), homes.get(0).getCreateId());
        assertEquals(7, homes.get(0).getUserId());
        // The room count is the length of the home's roomInfoList, here 2.
        assertEquals(2, homes.get(0).getRoomCount());
        // homeCurrent 1 on hid 5 makes it the current home, and homeCurrent 0 on hid 6 does not.
        assertEquals(5, SYSdk.getCacheInstance().getCurrentHomeId());
        assertEquals(2, SYSdk.getCacheInstance().getRoomList(5).size());
        // Of home 5's two rooms, 52 is the default: it has roomType 1, while 51 has roomType 0.
        assertEquals(52, SYSdk.getCacheInstance().getDefaultRoomId(5));
        // Home 6 is not current, yet its name and rooms are cached too.
        assertEquals(61, SYSdk.getCacheInstance().getRoomList(6).get(0).getRoomId());
        assertEquals("Office", SYSdk.getCacheInstance().getHomeForId(6).getHomeName());
    }
}
