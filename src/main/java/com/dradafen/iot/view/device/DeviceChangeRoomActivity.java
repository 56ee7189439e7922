/*
 * Lets an admin move one device into a different room of the current home. The device id comes
 * from getStartType, and the device is read from the SDK cache. getItemBeans turns the home's room
 * list into a checkable list whose first row is the default room. Tapping a row checks it through
 * the adapter. The save menu maps the chosen room id to this one device and sends that map with
 * updateRoomDevice. Success closes the page and posts events, and losing admin rights also closes
 * it.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventDeviceToRoom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.adpter.DeviceChangeRoomAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceChangeRoomActivity extends BaseActionActivity {

    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    /**
     * The device being moved. It is used to preselect its current room and is the only entry sent
     * on save.
     */
    protected int curDeviceId;
    DeviceChangeRoomAdapter mAdapter;
    protected DeviceModel curDevice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_room_change);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_device_mgr_page_room), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // curDevice must be set before getItemBeans runs, because the list compares each room
        // against the device's room id.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        mAdapter = new DeviceChangeRoomAdapter(getItemBeans());
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvRoom.setAdapter(mAdapter);
    }

    private List<ItemBean> getItemBeans() {
        List<ItemBean> beanList = new ArrayList<>();
        // Row 0 starts as a default entry with id 0 and checked. A room of type 1 replaces its id
        // and check state, so without such a room the row keeps id 0 and stays checked.
        ItemBean itemDataDef = new ItemBean(0, App.getApp().getString(R.string.room_name_default));
        itemDataDef.itemTitle = App.getApp().getString(R.string.room_name_default1);
        itemDataDef.itemCheck = true;
        beanList.add(itemDataDef);
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        // For example, rooms [type 1 id 7, type 0 id 9] with the device in room 9 give [default id
        // 7 unchecked, room 9 checked]. If several rooms have type 1, the last one sets row 0.
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() == 1) {
                beanList.get(0).itemCheck = curDevice.getRoomId() == roomModel.getRoomId();
                beanList.get(0).id = roomModel.getRoomId();
            } else {
                // Every other room gets its own row, with both the name and the title taken from
                // AppHelper.getRoomName for its id.
                ItemBean itemData = new ItemBean(IconManager.getRoomIcon(roomModel.getRoomIcon()), AppHelper.getRoomName(roomModel.getRoomId()));
                itemData.id = roomModel.getRoomId();
                itemData.itemCheck = curDevice.getRoomId() == roomModel.getRoomId();
                itemData.itemTitle = AppHelper.getRoomName(roomModel.getRoomId());
                beanList.add(itemData);
            }

        }

        return beanList;

    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter keeps the check state; save reads it back with getCheckedItem.
                mAdapter.setItemChecked(position);
            }
        });

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Taps that ButtonFastUtil reports as a fast repeat are dropped, so a quick double tap
        // does not start two saves.
        if(ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        save();
    }

    private void save() {
        // The progress dialog is shown before the null check. With no checked row it is dismissed
        // at once and nothing is sent.
        ItemBean itemData = mAdapter.getCheckedItem();
        showProgress(R.string.global_tip_modify_ing);
        if (itemData != null) {
            int rid = itemData.id;
            Map<Integer, List<Integer>> map = getRoomDeviceMap(rid);
            addDeviceToRoom(map, rid);
        }  else {
            dismissProgress();
        }
    }
    /**
     * Always returns one entry that maps rid to a list holding only curDeviceId; for rid 9 and
     * device 42 this is {9=[42]}.
     */
    private Map<Integer,List<Integer>> getRoomDeviceMap(int rid){
        //要添加的设备列表
        List<Integer> addList = new ArrayList<>();
        addList.add(curDeviceId);
        Map<Integer,  List<Integer>> map = new HashMap<>();
        if (addList.size() > 0) {
            map.put(rid, addList);
        }
        return map;
    }

    private void sendData() {
        if(curDeviceId==0)
            return;
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();

        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(hid);
        if(roomModelList==null||roomModelList.size()==0)
            return;
        int roomId=0;
        ItemBean itemData=mAdapter.getCheckedItem();
        if(roomModelList!=null&&roomModelList.size()>0){
            for(int i=0;i<roomModelList.size();i++) {
                LogUtil.i("TAG","roomId:"+roomId);
                if (roomModelList.get(i) != null&&itemData!=null) {

                    if(roomModelList.get(i).getRoomName().equals(itemData.itemTitle)){
                      roomId= roomModelList.get(i).getRoomId();
                        LogUtil.i("TAG","roomId:"+roomId);
                    }
                }
            }
        }

        List<Integer> dids = new ArrayList();
        dids.add(curDeviceId);
        Map<Integer, List<Integer>> roomdids = new HashMap<>();
        roomdids.put(roomId,dids);
        SYSdk.getRoomInstance().updateRoomDevice(hid, roomdids, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i("deviceControl", "onSuccess() called");
                EventBus.getDefault().post(new EventDeviceToRoom(80001));

            }

            @Override
            public void onError(String code, String error) {
                LogUtil.i("deviceControl", "onError() called with: code = [" + code + "], error = [" + error + "]");
                AppHelper.processNetworkError(code, error);
            }
        });
    }


    /**
     * Needs a network connection; without one, the progress dialog is dismissed and no request is
     * made. On success the page finishes, and the room-change event and an event with code 20000
     * are still posted, because finish does not stop the rest of the callback. On error the page
     * stays open so the user can retry.
     */
    private void addDeviceToRoom(Map<Integer, List<Integer>> list, int rid) {
        if (!checkNetConnect(this)) {
            dismissProgress();
            return;
        }
        SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(), list, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i("deviceControl", "onSuccess() called");
                dismissProgress();
                finish();
                EventBus.getDefault().post(new EventDeviceToRoom(80001));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                LogUtil.i("deviceControl", "onError() called with: code = [" + code + "], error = [" + error + "]");
                AppHelper.processNetworkError(code, error);
            }
        });
    }


    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        if (!admin){
            finish();
        }
    }
}
