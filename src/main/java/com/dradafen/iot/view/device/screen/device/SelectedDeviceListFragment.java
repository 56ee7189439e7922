/*
 * Shows one room's selectable devices and groups as a checkable list inside SelectDeviceActivity,
 * with one fragment per pager page. loadDeviceList builds the rows from the SDK cache and marks
 * those the activity already holds in its checked data, and initHomeList hands them to the
 * adapter. A tap or selectAll changes check state, then posts event 22234 carrying the changed
 * rows followed by event 22235. Every registered instance answers 22235 in onEventMainThread by
 * rebuilding its list through deviceAllChange. The host activity is captured in onAttach, and no
 * rows appear without it.
 */
package com.dradafen.iot.view.device.screen.device;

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

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedDeviceListFragment extends BaseActionFragment {

    /**
     * Rows currently shown; each reload replaces this list as a whole rather than editing it in
     * place.
     */
    private List<ExecuteDevice> curCardList = new ArrayList<>();
    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    private SelectedDeviceAdapter mExecuteDeviceAdapter;

    Unbinder unbinder;

    /**
     * Null when the host is not a SelectDeviceActivity; loadDeviceList then returns an empty list.
     */
    private SelectDeviceActivity mExecuteActivity;
    /**
     * Room id of this page. 0 means the all-devices page, where grouped devices are hidden and
     * groups from every room are listed.
     */
    private int curRid;

    /**
     * Room id and index go into the arguments bundle so they survive recreation. Only the room id
     * is read back, by initView and by SelectedPagerAdapter.
     */
    public static SelectedDeviceListFragment newInstance(int rid, int index) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        SelectedDeviceListFragment partFragment = new SelectedDeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        partFragment.setArguments(bundle);
        return partFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration lets this instance receive event 22235 from any page, including its own
        // posts.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key leaves curRid at 0, the all-devices page.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {

        initHomeList();

    }

    private void initHomeList() {
        curCardList = loadDeviceList(curRid);
        mExecuteDeviceAdapter = new SelectedDeviceAdapter(curCardList);
        mExecuteDeviceAdapter.setHasStableIds(true);
        mExecuteDeviceAdapter.openLoadAnimation();
        rvDevice.setAdapter(mExecuteDeviceAdapter);
        // Change animations are switched off on the next line, so toggling a row's check state
        // redraws the row in place instead of cross-fading it.
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter shows this view when loadDeviceList yields no rows.
        View emptyView = LayoutInflater.from(App.getApp()).inflate(R.layout.base_layout_empty, null);
        mExecuteDeviceAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initListener() {

        // Checks run in order: disabled unchecked rows are refused, then unchecked empty groups,
        // and only then is the row toggled. A disabled row that is already checked can still be
        // unchecked.
        mExecuteDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExecuteDevice cardBean = mExecuteDeviceAdapter.getItem(position);
            if (null == cardBean) {
                return;
            }

            //已经添加到条件中且无法取消
            if (cardBean.getDisable() && !cardBean.isCheck()) {
                ToastUtils.show(R.string.scene_tip_group_has_condition_device);
                return;
            }

            //如果是群组
            if (cardBean.getModelType() == 1) {
                boolean isEmpty = isEmptyGroup(cardBean);
                //未选中的空群组无法选中
                if (!cardBean.isCheck() && isEmpty) {
                    ToastUtils.show(R.string.scene_group_nodevice);
                    return;
                }
            }

            //多选
            mExecuteDeviceAdapter.checkDevice(position);
            // Only the tapped row is sent with event 22234. Event 22235 follows, so every
            // registered page reloads and shows the new check state.
            List<ExecuteDevice> autoDevices = new ArrayList<>();
            autoDevices.add(mExecuteDeviceAdapter.getItem(position));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(autoDevices));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));

        });

        // Posting through the view's message queue delays the first 22235 until after this setup
        // has returned, so each page refreshes once its list is in place.
        rvDevice.post(() -> EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235)));
    }

    /**
     * Any row whose model type is not 2 is looked up as a group by its model id. A group missing
     * from the cache, with no device list, or with a real size of 0 counts as empty.
     */
    private boolean isEmptyGroup(ExecuteDevice cardBean) {
        if (2 == cardBean.getModelType()) {
            return false;
        }
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(cardBean.getModelId());
        return groupModel == null || groupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(groupModel) == 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + eventMsgObject + "] rid= [" + curRid + "]");
        if (null == eventMsgObject) {
            return;
        }
        // Other event codes are ignored here.
        if (eventMsgObject.what == 22235) {
            deviceAllChange();
        }
    }

    /**
     * Rebuilds rows from the cache and the activity's current checked data. Any exception, such as
     * the adapter not existing yet when an event arrives, is printed and the old rows stay.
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
     * 获取所有设备
     */
    public List<ExecuteDevice> loadDeviceList(int rid) {
        if (mExecuteActivity == null) {
            return new ArrayList<>();
        }
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        List<ExecuteDevice> autoDevices = new ArrayList<>();
        List<DeviceModel> deviceModels;
        // With rid 0 the whole execute list is used; otherwise the list is narrowed to the current
        // home and this room.
        if (rid == 0) {
            deviceModels = AppHelper.getAutoExecuteDeviceList();
        } else {
            deviceModels = AppHelper.getAutoExecuteDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        }

        List<DisplayData> checkDevices = mExecuteActivity.getCheckedDatas();

        if (deviceModels != null && deviceModels.size() > 0) {
            for (DeviceModel deviceModel : deviceModels) {
                // On the all-devices page, devices that belong to a group are left out; room pages
                // keep them.
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }
                if (deviceModel.getDeviceId() == mExecuteActivity.getCurDeviceId()) {//跳过当前设备
                    continue;
                }

                BaseDeviceManifest manifest = AppHelper.getDeviceManifest(deviceModel.getProductId());//跳过智能屏
                if (manifest instanceof SmartScreenManifest) {
                    continue;
                }

                ExecuteDevice autoDevice = AppHelper.toAutoModel(deviceModel, rid);
                // Devices are matched against checked data with type 2 and groups with type 1, so
                // a device and a group that share an id are not confused. A match restores the
                // display data and the check mark.
                DisplayData checkDevice = getCheckDevice(deviceModel.getDeviceId(), 2, checkDevices);
                if (checkDevice != null) {
                    autoDevice.setDisplayData(checkDevice);
                    autoDevice.setCheck(true);
                }
                autoDevices.add(autoDevice);
            }
        }

        // Groups are added only in this app variant. Group type 1 is skipped, and a room page
        // lists only the groups of that room.
        if (AppHelper.isSYKJCustomApp()) {
            if (groupModels != null && groupModels.size() > 0) {
                for (GroupModel groupModel : groupModels) {
                    if (groupModel.getGroupType() == 1) {
                        continue;
                    }
                    if (rid == 0 || rid == groupModel.getRoomId()) {
                        ExecuteDevice autoDevice = AppHelper.toAutoModel(groupModel, rid);
                        DisplayData checkDevice = getCheckDevice(groupModel.getGroupId(), 1, checkDevices);
                        if (checkDevice != null) {
                            autoDevice.setDisplayData(checkDevice);
                            autoDevice.setCheck(true);
                        }
                        autoDevices.add(autoDevice);
                    }
                }
            }
        }
        // Devices and groups end up interleaved by ExecuteDevice's natural ordering, not by the
        // order they were appended.
        Collections.sort(autoDevices);//重新排序

        return autoDevices;
    }

    /**
     * Linear scan that returns the first entry whose id and type both match; a null list gives
     * null.
     */
    private DisplayData getCheckDevice(int id, int type, List<DisplayData> devices) {
        if (devices != null) {
            for (DisplayData deviceBean : devices) {
                if (deviceBean.getId() == id && type == deviceBean.getType()) {
                    return deviceBean;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // The binding clears rvDevice, and a second unbind would throw IllegalStateException.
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
            // A host of another type throws ClassCastException, which is caught and leaves
            // mExecuteActivity null.
            mExecuteActivity = (SelectDeviceActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurRid() {
        return curRid;
    }

    /**
     * SelectedPagerAdapter uses this to retarget a reused page to another room.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * Returns false at the first row that still blocks a full selection. Checked rows, empty
     * groups and disabled rows never block. Outside the Nvc app, any other unchecked row blocks.
     * In the Nvc app, an unchecked row blocks only when its device is online (status 1) or the
     * list has a single row. So [A checked, B unchecked and offline] gives true.
     */
    private boolean isAllSelected(List<ExecuteDevice> data) {
        for (ExecuteDevice datum : data) {
            if (datum.isCheck() || isEmptyGroup(datum) || datum.getDisable()) {
                continue;
            }
            if (AppHelper.isNvcApp() && SYSdk.getCacheInstance().getDeviceForId(datum.getModelId()).getDeviceStatus() == 1) {
                return false;
            }
            if (!AppHelper.isNvcApp() || data.size() == 1) {
                return false;
            }
        }
        return true;

    }

    private int selectedNum(List<ExecuteDevice> data) {
        int selectNum = 0;
        for (ExecuteDevice datum : data) {
            if (datum.isCheck()) {
                selectNum++;
            }
        }
        return selectNum;

    }

    /**
     * An empty list, or one with nothing checked, is never reported as all selected, even though
     * the helper above can return true in both cases.
     */
    public boolean isAllSelected() {
        if (mExecuteDeviceAdapter.getData().size() == 0) {
            return false;
        }
        return isAllSelected(mExecuteDeviceAdapter.getData()) && selectedNum(mExecuteDeviceAdapter.getData()) != 0;
    }

    /**
     * In the Nvc app each row is checked only if select is true and its device is online, and
     * count is not incremented in that branch. Elsewhere, clearing touches every row, while
     * selecting skips empty groups and disabled rows, and count is the number of rows set. Example
     * outside Nvc: three rows, one an empty group, select true leaves two rows checked and returns
     * 2.
     */
    public int selectAll(boolean select) {
        if (mExecuteDeviceAdapter.getData().size() == 0) {
            return 0;
        }
        int count = 0;
        for (ExecuteDevice datum : mExecuteDeviceAdapter.getData()) {
            if (AppHelper.isNvcApp()) {
                boolean selectAll = select;
                boolean online = SYSdk.getCacheInstance().getDeviceForId(datum.getModelId()).getDeviceStatus() == 1;
                datum.setCheck(online ? selectAll : false);
            } else {
                //是空群则跳过
                if (!select || (!isEmptyGroup(datum) && !datum.getDisable())) {
                    datum.setCheck(select);
                    count++;
                }
            }
        }
        // Unlike a tap, the whole row list goes out with event 22234; 22235 then reloads every
        // registered page.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(mExecuteDeviceAdapter.getData()));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
        return count;
    }
}
