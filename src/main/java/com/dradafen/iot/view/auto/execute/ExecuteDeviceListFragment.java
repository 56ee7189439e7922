/*
 * Shows the devices and device groups that can be picked as actions, marks the ones already
 * chosen, and lets the user toggle them one at a time or all at once. initView reads the room id
 * from the fragment arguments and the device-type filter from shared preferences. loadDeviceList
 * then builds the entries from the SDK cache, the host ExecuteActivity's checked implements and
 * AutoManager's condition device ids. Each toggle posts the changed entries with event 22234 and
 * then event 22235. This fragment answers 22235 by rebuilding its whole list, so after a rebuild
 * the checked flags come from the activity's checked implements, not from the adapter.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Context;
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
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DeviceAttributeUtils;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.constant.SYProduct;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecuteDeviceListFragment extends BaseActionFragment {
    private static final String TAG = "ExecuteDeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    Unbinder unbinder;
    private ExecuteDeviceAdapter mExecuteDeviceAdapter;
    /**
     * Holds the last list built by loadDeviceList; it is replaced, not edited, on each reload.
     */
    private List<ExecuteDevice> curCardList = new ArrayList<>();
    // 当前房间id，0 表示全部
    private int curRid;
    /**
     * Read once in initView; the values 6 and 7 turn on the step-control filter in loadDeviceList,
     * the click handler and selectAll.
     */
    private int fromDeviceType;
    /**
     * Set in onAttach only when the host is an ExecuteActivity; while it is null, loadDeviceList
     * returns an empty list.
     */
    private ExecuteActivity mExecuteActivity;

    /**
     * Both values go into the arguments, but only the room id is read back in this class.
     */
    public static ExecuteDeviceListFragment newInstance(int rid, int index) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        ExecuteDeviceListFragment fragment = new ExecuteDeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes this fragment to the event bus so that onEventMainThread receives event
        // 22235.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, which loadDeviceList treats as every room.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // Defaults to 0 when nothing has been saved; the cast needs an Integer to be stored under
        // this key.
        fromDeviceType = (Integer) SPUtil.get(App.getApp(), "data_auto_dest_device_type", 0);
        // Fills rvDevice; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // initListener dereferences mExecuteDeviceAdapter, so this must run before it.
        initHomeList();
    }

    private void initHomeList() {
        curCardList = loadDeviceList(curRid);
        mExecuteDeviceAdapter = new ExecuteDeviceAdapter(curCardList);
        // Stable ids let the RecyclerView match rows across the full data swaps done by
        // deviceAllChange.
        mExecuteDeviceAdapter.setHasStableIds(true);
        mExecuteDeviceAdapter.openLoadAnimation();
        rvDevice.setAdapter(mExecuteDeviceAdapter);
        // Shown by the adapter whenever the list is empty, for example when no host activity is
        // attached.
        View emptyV = LayoutInflater.from(App.getApp()).inflate(R.layout.base_layout_empty, null);
        mExecuteDeviceAdapter.setEmptyView(emptyV);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initListener() {
        mExecuteDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExecuteDevice cardBean = mExecuteDeviceAdapter.getItem(position);
                if (cardBean == null) {
                    return;
                }
                // A disabled entry may still be unchecked but never newly checked; loadDeviceList
                // disables groups that contain a condition device.
                if (cardBean.getDisable() && !cardBean.isCheck()) {
                    ToastUtils.show(R.string.scene_tip_group_has_condition_device);
                    return;
                }
                // In step-control mode an entry that fails isSupportStepControl can be neither
                // checked nor unchecked.
                if ((fromDeviceType == 6 || fromDeviceType == 7)
                        && !isSupportStepControl(cardBean)) {
                    ToastUtils.show(getString(R.string.x0031));
                    return;
                }
                // Type 1 is the type loadDeviceList gives group entries; an empty group may be
                // unchecked but not checked.
                if (cardBean.getModelType() == 1) {
                    boolean emptyGroup = isEmptyGroup(cardBean);
                    if (!cardBean.isCheck() && emptyGroup) {
                        ToastUtils.show(R.string.scene_group_nodevice);
                        return;
                    }
                }
                mExecuteDeviceAdapter.checkDevice(position);
                List<ExecuteDevice> autoDevices = new ArrayList<>();
                // The entry is read again after checkDevice and sent on its own, in a one-item
                // list, with event 22234.
                autoDevices.add(mExecuteDeviceAdapter.getItem(position));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(autoDevices));
                // onEventMainThread handles 22235 by calling deviceAllChange, which rebuilds the
                // list.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
            }
        });
        // View.post runs the task once the RecyclerView is attached, so the first 22235 reload
        // happens after setup instead of during it.
        rvDevice.post(new Runnable() {
            @Override
            public void run() {
                // 刷新执行体选中
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
            }
        });
    }

    /**
     * 是否为空分组 没有设备
     */
    private boolean isEmptyGroup(ExecuteDevice cardBean) {
        // Type 2 marks device entries, which can never be empty groups; any other type is looked
        // up as a group.
        if (cardBean.getModelType() == 2) {
            return false;
        }
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(cardBean.getModelId());
        // A group counts as empty when it is missing from the cache, when its device list is null,
        // or when AppHelper counts zero members in it.
        return groupModel == null || groupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(groupModel) == 0;
    }

    /**
     * 设备或分组是否支持节律控制
     */
    private boolean isSupportStepControl(ExecuteDevice cardBean) {
        // Any exception thrown during the lookups is printed, and the entry is reported as
        // unsupported.
        try {
            if (cardBean.getModelType() == 2) {
                return isDeviceSupportStepControl(cardBean.getModelId());
            } else {
                return isGroupSupportStepControl(cardBean.getModelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * =========================================================
     * Description：设备支持透传控制
     * =========================================================
     */
    private boolean isDeviceSupportStepControl(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        // A product with no manifest can never support step control.
        if (deviceManifest == null)
            return false;
        // A device behind a BLE gateway is judged by its gateway's attribute, while the manifest
        // check always uses the device's own product id; both checks must pass.
        if (AppHelper.isBleGateWayDevice(deviceModel)) {
            DeviceModel gateWay = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
            return DeviceAttributeUtils.supportBindStepWisdom(gateWay.getAttribute())
                    && deviceManifest.getStepControlSupportType() == AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP;
        } else {
            return DeviceAttributeUtils.supportBindStepWisdom(deviceModel.getAttribute())
                    && deviceManifest.getStepControlSupportType() == AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP;
        }
    }

    /**
     * =========================================================
     * Description：分组支持透传控制
     * =========================================================
     */
    private boolean isGroupSupportStepControl(int gid) {
        // Applies the single-device rule to every member and stops at the first one that fails; a
        // group with no members returns true.
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        List<GroupDevice> groupDevices = groupModel.getGroupDeviceList();
        boolean isExistUnSupportDevices = false;
        for (int i = 0; i < groupDevices.size(); i++) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevices.get(i).getDid());
            AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            if (deviceManifest == null) {
                isExistUnSupportDevices = true;
                break;
            }
            if (AppHelper.isBleGateWayDevice(deviceModel)) {
                DeviceModel gateWay = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (!DeviceAttributeUtils.supportBindStepWisdom(gateWay.getAttribute())
                        || deviceManifest.getStepControlSupportType() != AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP) {
                    isExistUnSupportDevices = true;
                    break;
                }
            } else {
                if (!DeviceAttributeUtils.supportBindStepWisdom(deviceModel.getAttribute())
                        || deviceManifest.getStepControlSupportType() != AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP) {
                    isExistUnSupportDevices = true;
                    break;
                }
            }
        }
        return !isExistUnSupportDevices;
    }

    /**
     * =========================================================
     * Description：全部设备支持群组
     * =========================================================
     */
    private boolean isAllSupportGroup(GroupModel groupModel) {
        // Walks the members in the same way as isGroupSupportStepControl but tests only the
        // group-support attribute, not the step-control type; members behind a BLE gateway use the
        // gateway's attribute, and an empty member list gives true.
        List<GroupDevice> groupDevices = groupModel.getGroupDeviceList();
        boolean isExistUnSupportDevices = false;
        for (int i = 0; i < groupDevices.size(); i++) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevices.get(i).getDid());
            AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            // 有设备没有对应的manifest
            if (deviceManifest == null) {
                isExistUnSupportDevices = true;
                break;
            }
            if (AppHelper.isBleGateWayDevice(deviceModel)) {
                DeviceModel gateWay = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (!DeviceAttributeUtils.supportGroup(gateWay.getAttribute())) {
                    LogUtil.d(TAG, "isExistUnSupportGroup() called with: groupModel = [" + groupModel.getGroupName() + "]" + "  gdid=[" + gateWay.getDeviceId() + "] attribute=[" + gateWay.getAttribute() + "]");
                    isExistUnSupportDevices = true;
                    break;
                }
            } else if (!DeviceAttributeUtils.supportGroup(deviceModel.getAttribute())) {
                LogUtil.d(TAG, "isExistUnSupportGroup() called with: groupModel = [" + groupModel.getGroupName() + "]" + "  did=[" + deviceModel.getDeviceId() + "] attribute=[" + deviceModel.getAttribute() + "]");
                isExistUnSupportDevices = true;
                break;
            }
        }
        return !isExistUnSupportDevices;
    }

    /**
     * Delivered on the main thread; only event 22235 leads to any action, and every other code is
     * just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] rid= [" + curRid + "]");
        if (event == null)
            return;
        if (event.what == 22235) {
            deviceAllChange();
        }
    }

    /**
     * Swaps the adapter data for a freshly built list; if an exception is thrown, it is printed
     * and the adapter keeps its old data.
     */
    public void deviceAllChange() {
        try {
            LogUtil.d(TAG, "deviceAllChange() called");
            curCardList = loadDeviceList(curRid);
            mExecuteDeviceAdapter.setNewData(curCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds device entries first and group entries after them, then sorts everything with
     * ExecuteDevice's natural ordering. A device or group is marked checked only when the activity
     * already holds an implement with the same id and type.
     */
    public List<ExecuteDevice> loadDeviceList(int rid) {
        if (mExecuteActivity == null) return new ArrayList<>();
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        List<ExecuteDevice> autoDevices = new ArrayList<>();
        List<DeviceModel> deviceList;
        // Room id 0 asks for the execute devices of every room; any other value asks for that room
        // inside the current home.
        if (rid == 0) {
            deviceList = AppHelper.getAutoExecuteDeviceList();
        } else {
            deviceList = AppHelper.getAutoExecuteDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        }
        List<WisdomImplement> checkDevices = mExecuteActivity.getCheckedImplements();
        if (deviceList != null && deviceList.size() > 0) {
            // Fetched once before the loop, so the whole pass uses the same set of condition
            // devices.
            List<Integer> conditionDids = AutoManager.getInstance().getConditionDids();
            for (DeviceModel deviceModel : deviceList) {
                // 在分区没有选中房间的情况下排除掉有分组的灯
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }
                AbstractDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                // A device is listed only if its manifest exists and its config allows automatic
                // execution.
                if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isAutoExecute()) {
                    // 透传设备否则不显示
                    if (fromDeviceType == 6 || fromDeviceType == 7) {
                        // 不为灯 过滤掉设备
                        if (SYProduct.SYMajorType.MAJOR_TYPE_0x04.ordinal()
                                != SafeUtils.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId()))
                                //过滤灯设备 且为透传设备
                                || !isDeviceSupportStepControl(deviceModel.getDeviceId())) {
                            // In step-control mode a device stays only if its product type parses
                            // to the ordinal of MAJOR_TYPE_0x04 and it passes
                            // isDeviceSupportStepControl.
                            continue;
                        }
                    }
                    if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                        // 前四个按键类型都为1时不显示
                        DeviceState baseDeviceState = DeviceState.getDeviceState(deviceModel);
                        if (baseDeviceState != null) {
                            // For eight-key wall panels, the types of keys 0 to 3 are read, and
                            // the panel is skipped when all four equal 1; a panel with no state is
                            // kept.
                            int[] type = baseDeviceState.getKeyTypes(0, 1, 2, 3);
                            if (type[0] == 1 && type[1] == 1 && type[2] == 1 && type[3] == 1) {
                                continue;
                            }
                        }
                    }
                    // 排除已作为条件的设备
                    if (conditionDids.contains(deviceModel.getDeviceId())) {
                        // A device already used as a condition is never offered as an action.
                        continue;
                    }
                    ExecuteDevice autoDevice = AppHelper.toAutoModel(deviceModel, rid);
                    // Type 2 marks a device implement; a match brings back the saved implement
                    // along with the checked flag.
                    WisdomImplement wisdomImplement = getCheckDevice(deviceModel.getDeviceId(), 2, checkDevices);
                    if (wisdomImplement != null) {
                        autoDevice.setWisdomImplement(wisdomImplement);
                        autoDevice.setCheck(true);
                    }
                    autoDevices.add(autoDevice);
                }
            }
        }
        // Groups are added only when AppHelper.isSYKJCustomApp() holds and the cache has at least
        // one group.
        if (AppHelper.isSYKJCustomApp() && groupModels != null && groupModels.size() > 0) {
            for (GroupModel groupModel : groupModels) {
                // BLE mesh groups and groups with any member lacking group support are left out;
                // the group's own product id selects the manifest.
                if (!AppHelper.isBleMeshGroup(groupModel) && isAllSupportGroup(groupModel)) {
                    AbstractDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
                    if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isAutoExecute()) {
                        // 透传设备否则不显示
                        if (fromDeviceType == 6 || fromDeviceType == 7) {
                            // 不为灯 过滤掉设备
                            if (SYProduct.SYMajorType.MAJOR_TYPE_0x04.ordinal()
                                    != SafeUtils.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(groupModel.getGroupPid()))
                                    // 不支持透传控制  灯群组 不支持节律控制
                                    || !isGroupSupportStepControl(groupModel.getGroupId())) {
                                continue;
                            }
                        }
                        //全部家庭\同房间
                        if (rid == 0 || rid == groupModel.getRoomId()) {
                            ExecuteDevice autoDevice = AppHelper.toAutoModel(groupModel, rid);
                            // Type 1 marks a group implement, so a group never matches a device
                            // implement that has the same id.
                            WisdomImplement wisdomImplement = getCheckDevice(groupModel.getGroupId(), 1, checkDevices);
                            if (wisdomImplement != null) {
                                autoDevice.setWisdomImplement(wisdomImplement);
                                autoDevice.setCheck(true);
                            }
                            // The group is shown as disabled rather than dropped; the click
                            // handler then lets it be unchecked but not checked.
                            boolean disable = checkGroupContainsConditionDevice(groupModel);
                            autoDevice.setDisable(disable);
                            autoDevices.add(autoDevice);
                        }
                    }
                }
            }
        }
        // Sorting needs ExecuteDevice to be Comparable; the list is sorted in place before being
        // returned.
        Collections.sort(autoDevices);
        return autoDevices;
    }

    /**
     * 分组包含条件设备
     */
    private boolean checkGroupContainsConditionDevice(GroupModel groupModel) {
        // Returns true as soon as any condition device id is one of the group's member ids; an
        // empty condition list gives false.
        List<Integer> conditionDids = AutoManager.getInstance().getConditionDids();
        List<Integer> didsInGroup = AppHelper.getDeviceDidsInGroup(groupModel);
        for (Integer integer : conditionDids) {
            if (didsInGroup.contains(integer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first implement whose id and implement type both match; a null list or no match
     * returns null.
     */
    private WisdomImplement getCheckDevice(int mid, int type, List<WisdomImplement> wisdomImplements) {
        if (wisdomImplements != null)
            for (WisdomImplement wisdomImplement : wisdomImplements) {
                if (wisdomImplement.getId() == mid && type == wisdomImplement.getImplementType()) {
                    return wisdomImplement;
                }
            }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Clears rvDevice through the generated binding, which throws if the bindings were already
        // cleared.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not an ExecuteActivity, the cast exception is printed and
            // mExecuteActivity stays null.
            mExecuteActivity = (ExecuteActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurRid() {
        return curRid;
    }

    /**
     * Only changes the field; the list shows the new room after the next deviceAllChange.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * An entry blocks full selection when it is unchecked, not an empty group and not disabled.
     * Outside the isNvcApp build such an entry always blocks; inside it, the entry blocks only if
     * its device status is 1 or it is the only entry. Example: in the isNvcApp build, two
     * unchecked devices with status 0 give true.
     */
    private boolean isAllSelected(List<ExecuteDevice> data) {
        for (ExecuteDevice autoDevice : data) {
            if (!autoDevice.isCheck() && !isEmptyGroup(autoDevice) && !autoDevice.getDisable()) {
                if (AppHelper.isNvcApp()
                        && SYSdk.getCacheInstance().getDeviceForId(autoDevice.getModelId()).getDeviceStatus() == 1) {
                    return false;
                } else if (!AppHelper.isNvcApp()) {
                    return false;
                } else if (data.size() == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts the checked entries, disabled ones included.
     */
    private int selectedNum(List<ExecuteDevice> data) {
        int num = 0;
        for (ExecuteDevice autoDevice : data) {
            if (autoDevice.isCheck()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        // An empty list is never all selected, and the count check turns a list where every entry
        // was skipped but none is checked into false; for example, two disabled, unchecked entries
        // give false.
        if (mExecuteDeviceAdapter.getData().size() == 0) return false;
        return isAllSelected(mExecuteDeviceAdapter.getData()) && selectedNum(mExecuteDeviceAdapter.getData()) != 0;
    }

    /**
     * 选择/反选全部
     *
     * @param selected 是否选中
     */
    public int selectAll(boolean selected) {
        // Returns how many entries had their flag set in this call, not the total number checked.
        // When selecting, empty groups and disabled entries are skipped; in step-control mode
        // unsupported entries are skipped for both select and deselect. Example: selecting three
        // devices where one is disabled returns 2.
        if (mExecuteDeviceAdapter.getData().size() == 0) return 0;
        int selectedNum = 0;
        for (ExecuteDevice autoDevice : mExecuteDeviceAdapter.getData()) {
            if (selected) {
                // 不支持全选操作
                if (isEmptyGroup(autoDevice) || autoDevice.getDisable()) {
                    continue;
                }
            }
            // 透传设备 根据设备类型计数
            if (fromDeviceType == 6 || fromDeviceType == 7) {
                if (!isSupportStepControl(autoDevice)) {
                    continue;
                }
            }
            autoDevice.setCheck(selected);
            selectedNum++;
        }
        // Posts the whole adapter list with 22234, and then 22235 so the list is rebuilt.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(mExecuteDeviceAdapter.getData()));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
        return selectedNum;
    }
}
