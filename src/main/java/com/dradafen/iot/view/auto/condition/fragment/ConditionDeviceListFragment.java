/*
 * Shows the devices a user may choose as the trigger of an automation, for one room or the whole
 * home, and turns a tap into a WisdomCondition stored in AutoManager. newInstance stores the room
 * id in the arguments, initView reads it back, and initVariables builds the list through
 * loadDeviceList. That method drops devices already used by the automation's actions, fully
 * configured 8-key panels and wireless switches. A tap either builds the condition at once, opens
 * a sensor screen for a result, or shows a bottom list dialog that may lead to a second dialog or
 * screen. Each finished path stores the condition and saves the host activity's constraint type
 * when it is non-zero, then opens NewAutoEditActivity and posts event 22233. The fragment listens
 * on EventBus and reloads its list on event 22232, which it also posts itself after showing the
 * dialog.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.manifest.sensor.SoSSensorManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.LuminationSensorConActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.condition.adapter.ConditionDeviceFragmentAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionDeviceListFragment extends BaseActionFragment {
    private static final String TAG = "DeviceListFragment";

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    /**
     * Replaced wholesale on each reload; the same list instance is handed to the adapter.
     */
    private List<CardBean> curCardList = new ArrayList();
    private ConditionDeviceFragmentAdapter mConditionDeviceFragmentAdapter;
    Unbinder unbinder;

    /**
     * Read from the "fragment_room_id" argument in initView; setCurRid changes it without
     * rebuilding the list until the next reload.
     */
    private int curRid;//当前房间ID：0表示全屋

    /**
     * Values go into the arguments Bundle so they survive fragment re-creation; this class reads
     * back only the room id, and the index is merely logged.
     */
    public static ConditionDeviceListFragment newInstance(int rid, int index) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        ConditionDeviceListFragment fragment = new ConditionDeviceListFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", rid);
        args.putInt("fragment_room_index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here so the 22232 subscriber below can receive events.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {

            // Falls back to 0, the whole home, when the key is absent.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // rvDevice stays null until this binding runs, so anything touching the RecyclerView
        // depends on it.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initHomeList();

    }

    private void initHomeList() {


        curCardList = loadDeviceList(curRid);
        mConditionDeviceFragmentAdapter = new ConditionDeviceFragmentAdapter(curCardList);
        // Stable ids let the RecyclerView match rows across setNewData reloads.
        mConditionDeviceFragmentAdapter.setHasStableIds(true);
        mConditionDeviceFragmentAdapter.openLoadAnimation();
        rvDevice.setAdapter(mConditionDeviceFragmentAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));

        // Shown by the adapter when loadDeviceList returns no cards.
        View empty = LayoutInflater.from(App.getApp()).inflate(R.layout.base_layout_empty, null);
        mConditionDeviceFragmentAdapter.setEmptyView(empty);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initListener() {
        // Uses the adapter built in initHomeList, so it must run after initVariables.
        mConditionDeviceFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In the NVC app build, taps on devices whose status is anything other than 1 are
                // ignored.
                if (AppHelper.isNvcApp()) {
                    CardBean cardBean = (CardBean) adapter.getData().get(position);
                    if (cardBean.deviceModel.getDeviceStatus() != 1) {
                        return;
                    }
                }

                CardBean cardBean = mConditionDeviceFragmentAdapter.getItem(position);
                if (cardBean == null) {
                    return;
                }
                // Marks the tapped card as chosen before any dialog or screen opens.
                cardBean.cardCheck = true;
                DeviceModel deviceModel = cardBean.deviceModel;
                if (deviceModel == null) {
                    return;
                }
                // The product's manifest type decides which of the three selection flows follows.
                BaseDeviceManifest basedevicemanifest = AppHelper.getDeviceManifest(deviceModel.getProductId());


                // SOS sensors skip the dialog; only the first condition command in the manifest is
                // used.
                if (basedevicemanifest instanceof SoSSensorManifest) {
                    CmdConditionModel model = basedevicemanifest.getCmdConditionModels().get(0);
                    WisdomCondition wisdomCondition = new WisdomCondition(Constant.CONDITION_TYPE_DEVICE, deviceModel.getDeviceId(), model.getConditionAppointment(), model.getCmdName(), model.getCmdValue());
                    wisdomCondition.setPid(deviceModel.getProductId());
                    AutoManager.getInstance().putConditionDevice(wisdomCondition);
                    // A constraint type of 0 means none was picked in the host activity, so
                    // nothing is saved.
                    int autoConditionConstraintType = mConditionActivity.getTempConditionConstraintType();
                    if (autoConditionConstraintType != 0) {
                        AutoManager.getInstance().saveConditionConstraint(autoConditionConstraintType);
                    }
                    startActivity(NewAutoEditActivity.class);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));
                    return;
                }else if (basedevicemanifest instanceof IlluminationSensorManifest) {

                    // Illumination sensors pick their value on a separate screen with type 2; its
                    // result returns under request code 1002 to onActivityResult.
                    Intent intent = new Intent(getActivity(), LuminationSensorConActivity.class);
                    intent.putExtra("deviceId", deviceModel.getDeviceId());
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1002);
                    return;
                }

                // The dialog lists this product's condition commands for the device; the callback
                // receives the tapped row position and its command model.
                AlertBottomListDialog2 dialog = new AlertBottomListDialog2(getActivity(), "", deviceModel.getProductId(), 0, deviceModel.getDeviceId(), (dialog1, position1, baseCmdModel) -> {
                    CmdConditionModel model = (CmdConditionModel) baseCmdModel;
                    // hasNextPage marks a command whose value needs a second selection step.
                    if (baseCmdModel.hasNextPage) {

                        // Smart screens and humidity sensors choose the value on a separate
                        // screen, which receives the tapped row position as its type.
                        if (basedevicemanifest instanceof SmartScreenManifest || basedevicemanifest instanceof HumiditySensorManifest) {
                            Intent intent = new Intent(getActivity(), SmartScreenConditionSelectActivity.class);
                            intent.putExtra("deviceId", deviceModel.getDeviceId());
                            intent.putExtra("type", position1);
                            startActivityForResult(intent, 1002);
                            return;
                        }

                        // Other devices get a second list dialog of values. The condition takes
                        // its appointment and value from this second-level model but its command
                        // name from the first-level command.
                        AlertBottomListDialog2 dialog2 = new AlertBottomListDialog2(getActivity(), "", "", 10, (dialog11, position11, baseCmdModel1) -> {
                            CmdConditionModel model11 = (CmdConditionModel) baseCmdModel1;
                            WisdomCondition wisdomCondition1 = new WisdomCondition(Constant.CONDITION_TYPE_DEVICE, deviceModel.getDeviceId(), model11.getConditionAppointment(), baseCmdModel.getCmdName(), baseCmdModel1.getCmdValue());
                            wisdomCondition1.setPid(deviceModel.getProductId());
                            AutoManager.getInstance().putConditionDevice(wisdomCondition1);
                            int autoConditionConstraintType = mConditionActivity.getTempConditionConstraintType();
                            if (autoConditionConstraintType != 0) {
                                AutoManager.getInstance().saveConditionConstraint(autoConditionConstraintType);
                            }
                            startActivity(NewAutoEditActivity.class);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));

                        });
                        dialog2.show();
                    } else {
                        // Single-step commands take the appointment, name and value from the one
                        // chosen model.
                        WisdomCondition wisdomCondition = new WisdomCondition(Constant.CONDITION_TYPE_DEVICE, deviceModel.getDeviceId(), model.getConditionAppointment(), baseCmdModel.getCmdName(), baseCmdModel.getCmdValue());
                        wisdomCondition.setPid(deviceModel.getProductId());
                        AutoManager.getInstance().putConditionDevice(wisdomCondition);
                        int autoConditionConstraintType = mConditionActivity.getTempConditionConstraintType();
                        if (autoConditionConstraintType != 0) {
                            AutoManager.getInstance().saveConditionConstraint(autoConditionConstraintType);
                        }
                        startActivity(NewAutoEditActivity.class);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));
                    }

                });
                dialog.show();
                // This fragment's own subscriber reacts to 22232 by rebuilding the list from the
                // cache.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22232));


            }
        });
    }

    /**
     * Runs on the main thread, so the adapter can be updated directly; events other than 22232 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] rid= [" + curRid + "]");
        if (event == null) return;

        if (event.what == 22232) {
            deviceAllChange();
        }

    }

    /**
     * Reloads cards for the current room. Any exception is printed and swallowed, and the adapter
     * then keeps its previous data.
     */
    public void deviceAllChange() {
        try {
            LogUtil.d(TAG, "deviceAllChange() called");
            curCardList = loadDeviceList(curRid);
            mConditionDeviceFragmentAdapter.setNewData(curCardList);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Room id 0 reads the home-wide condition device list; any other id reads that room of the
     * current home. Null entries are skipped, and each remaining device becomes one card unless a
     * filter below drops it.
     */
    public List<CardBean> loadDeviceList(int rid) {
        CardBean cardBean;
        List<CardBean> cardList = new ArrayList<>();
        List<DeviceModel> deviceList;
        if (rid == 0) {
            deviceList = AppHelper.getAutoConditionDeviceList();
        } else {
            deviceList = AppHelper.getAutoConditionDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        }
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel deviceModel : deviceList) {
                if (deviceModel == null) continue;
                /**
                 * 显示条件中不包含执行中的任务内的设备/组
                 */
                boolean contains = false;
                // Each implement of the automation is checked. Type 2 compares its id directly
                // with the device id; every other type treats the id as a group and checks
                // membership. For example, an implement of type 2 with id 57 excludes device 57.
                List<WisdomImplement> wisdomImplements = AutoManager.getInstance().getWisdomImplement();
                for (int i = 0; i < wisdomImplements.size(); i++) {
                    int tid = wisdomImplements.get(i).getId();
                    int type = wisdomImplements.get(i).getImplementType();
                    if (type == 2) {
                        if (tid == deviceModel.getDeviceId()) {
                            contains = true;
                        }

                    } else {
                        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(tid);
                        // This assignment overwrites the flag, but the loop breaks as soon as it
                        // is true, so an earlier match is never lost.
                        contains = checkGroupContainsConditionDevice(groupModel, deviceModel.getDeviceId());

                    }
                    if (contains) break;
                }

                if (contains) continue;

                BaseDeviceManifest basedevicemanifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                // An 8-key wall panel is hidden when keys 0 to 3 all report key type 1; any other
                // mix keeps it.
                if (basedevicemanifest instanceof WallPanel8KeyManifest) {
                    DeviceState deviceStateForId = DeviceState.getDeviceState(deviceModel);
                    int[] type = deviceStateForId.getKeyTypes(0, 1, 2, 3);
                    if (type[0] == 1 && type[1] == 1 && type[2] == 1 && type[3] == 1) {
                        continue;
                    }
                }
                // Two- and three-key wireless switches are never offered as conditions.
                if (basedevicemanifest instanceof WirelessSwitch2Manifest || basedevicemanifest instanceof WirelessSwitch3Manifest) {
                    continue;
                }
                String roomName = AppHelper.getRoomName(deviceModel.getRoomId());
                // The room name is written onto the cached DeviceModel itself, not onto a copy
                // made here.
                deviceModel.setRoomName(roomName);

                // Each card records the rid it was loaded for, so cards from the whole-home list
                // carry 0.
                cardBean = new CardBean(deviceModel, rid, 0);
                cardList.add(cardBean);

            }
        }

        // Only the whole-home list is sorted, by CardBean's natural order; room lists keep the
        // order of the cache. A failed sort is printed and the list stays unsorted.
        if (rid == 0) {
            try {
                Collections.sort(cardList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "loadDeviceList() end called rid=" + rid);

        return cardList;
    }

    private boolean checkGroupContainsConditionDevice(GroupModel groupModel, int condtionDid) {
        // True only when the device id appears among the ids the helper reports for this group.
        List<Integer> didsInGroup = AppHelper.getDeviceDidsInGroup(groupModel);
        if (didsInGroup.contains(condtionDid)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Clears rvDevice; the binding throws IllegalStateException if this runs a second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    /**
     * Set in onAttach; stays null if the host is not a ConditionActivity, because the failed cast
     * is only printed.
     */
    private ConditionActivity mConditionActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mConditionActivity = (ConditionActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurRid() {
        return curRid;
    }

    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; only results from the sensor screens, launched with
        // request code 1002, are handled.
        if (resultCode == -1 && requestCode == 1002) {
            try {
                //传感器 场景特殊处理
                int deviceId = data.getIntExtra("deviceId", 0);
                String cmdAppointment = data.getStringExtra("cmdAppointment");
                String conditionName = data.getStringExtra("conditionName");
                String conditionValue = data.getStringExtra("conditionValue");
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                // From here on the flow matches the tap path: store the condition, save a non-zero
                // constraint type, open the editor and post 22233.
                WisdomCondition wisdomCondition = new WisdomCondition(Constant.CONDITION_TYPE_DEVICE, deviceId, cmdAppointment, conditionName, conditionValue);
                wisdomCondition.setPid(deviceModel.getProductId());
                AutoManager.getInstance().putConditionDevice(wisdomCondition);
                int autoConditionConstraintType = mConditionActivity.getTempConditionConstraintType();
                if (autoConditionConstraintType != 0) {
                    AutoManager.getInstance().saveConditionConstraint(autoConditionConstraintType);
                }
                startActivity(NewAutoEditActivity.class);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
