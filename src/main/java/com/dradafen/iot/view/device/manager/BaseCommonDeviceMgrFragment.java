/*
 * Shared base for device-picking pages: it groups the host activity's device list into sections
 * chosen by the subclass and flattens each section into a header row followed by its device rows.
 * The rows are shown in a four-column grid. A tap changes check state in the adapter, then
 * notifyDeviceData writes each row's check back onto its DeviceModel as the daily flag and posts
 * event 22020 with the list. Every registered page, this one included, rebuilds its rows from that
 * event, so sibling pages over the same models stay in step. The host must be a
 * CommonDeviceManagerActivity, because initVariables casts to it.
 */
package com.dradafen.iot.view.device.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.adpter.CommonDeviceManagerAdapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonDeviceMgrFragment extends BaseFragment {

    protected RecyclerView rvDevice;
    protected Unbinder unbinder;
    protected CommonDeviceManagerAdapter deviceAdapter;

    /**
     * Supplies the title shown on the header row of the given section id.
     */
    public abstract String getSectionName(Integer sectionId);

    /**
     * Supplies the grouping key for a device; devices that return the same value share one
     * section.
     */
    public abstract int getSectionId(DeviceModel deviceModel);

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device, container, false);
        return root;
    }

    @Override
    protected void initVariables() {
        // Setup is skipped when the view was not inflated or the fragment is not attached, because
        // the device list comes from the host activity.
        if (root == null || getActivity() == null) {
            return;
        }

        rvDevice = root.findViewById(R.id.rv_device);

        // Registered here and unregistered in onDestroyView, so 22020 events reach this page only
        // while its view exists.
        EventBus.getDefault().register(this);

        // These are the host's own DeviceModel objects, so later setDaily calls on them change
        // what the activity saves.
        List<DeviceModel> commonDevices = ((CommonDeviceManagerActivity) getActivity()).getDeviceModels();

        Map<Integer, List<DeviceModel>> roomDeviceMap = getIntegerListMap(commonDevices);

        List<CommonDeviceBean> beanList = getCommonDeviceBeans(roomDeviceMap);

        deviceAdapter = new CommonDeviceManagerAdapter(beanList);
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Each row takes the span count stored in its bean, out of the four grid columns.
        deviceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return deviceAdapter.getData().get(position).spanSize;
            }
        });
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
    }

    @Override
    protected void initListener() {
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter updates check state for the tapped child's position;
                // notifyDeviceData then writes that state to the models and broadcasts it.
                deviceAdapter.checkTypeDevice(position);
                notifyDeviceData();
            }
        });
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                deviceAdapter.checkDevice(position);
                notifyDeviceData();
            }
        });
    }

    /**
     * Builds the flat row list. For each section it adds a header that is checked only when every
     * device in it has a daily value other than 0, then one row per device with its name, icon and
     * a check set from daily == 1. For example, {3:[a daily 1, b daily 0]} gives header 3
     * unchecked, a checked and b unchecked. Section order follows HashMap key iteration, which is
     * not guaranteed.
     */
    protected List<CommonDeviceBean> getCommonDeviceBeans(Map<Integer, List<DeviceModel>> roomDeviceMap) {
        List<CommonDeviceBean> beanList = new ArrayList<>();
        for (Integer sectionId : roomDeviceMap.keySet()) {
            CommonDeviceBean roomDeviceBean = new CommonDeviceBean(getSectionName(sectionId), sectionId);
            List<DeviceModel> autoDeviceList = roomDeviceMap.get(sectionId);
            roomDeviceBean.itemCheck = isCheck(autoDeviceList);
            beanList.add(roomDeviceBean);

            for (int i = 0; i < autoDeviceList.size(); i++) {
                DeviceModel commonDevice = autoDeviceList.get(i);
                String deviceName = commonDevice.getDeviceName();
                int deviceIcon = IconManager.getDeviceIcon(commonDevice.getProductId(), 2);
                CommonDeviceBean deviceBean = new CommonDeviceBean(deviceName, deviceIcon, sectionId);
                deviceBean.commonDevice = commonDevice;
                deviceBean.itemCheck = (commonDevice.getDaily() == 1);
                beanList.add(deviceBean);
            }
        }
        return beanList;
    }

    /**
     * Groups devices by getSectionId and keeps input order within each group: devices a, b, c in
     * sections 3, 5, 3 give {3:[a, c], 5:[b]}. Each list is created holding its first device, so
     * no group is empty.
     */
    protected Map<Integer, List<DeviceModel>> getIntegerListMap(List<DeviceModel> autoDevices) {
        Map<Integer, List<DeviceModel>> roomDeviceMap = new HashMap<>();
        for (DeviceModel autoDevice : autoDevices) {
            int roomId = getSectionId(autoDevice);

            if (!roomDeviceMap.containsKey(roomId)) {
                List<DeviceModel> list = new ArrayList<>();
                list.add(autoDevice);
                roomDeviceMap.put(roomId, list);
            } else {
                List<DeviceModel> list = roomDeviceMap.get(roomId);
                list.add(autoDevice);
            }
        }
        return roomDeviceMap;
    }

    protected void notifyDeviceData() {
        List<CommonDeviceBean> beanList = deviceAdapter.getData();
        List<DeviceModel> deviceList = new ArrayList<>();
        for (CommonDeviceBean deviceBean : beanList) {
            // item type 1 marks a device row rather than a section header
            if (deviceBean.itemType == 1) {
                // Copies the UI check onto the shared model before the broadcast, so listeners and
                // the activity's save read the same flag.
                deviceBean.commonDevice.setDaily(deviceBean.itemCheck ? 1 : 0);
                deviceList.add(deviceBean.commonDevice);
            }
        }
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22020).append(deviceList));
    }

    /**
     * Returns true unless some device has daily exactly 0. Dailies 1, 1, 0 give false, and an
     * empty list gives true.
     */
    protected boolean isCheck(List<DeviceModel> checkList) {
        for (DeviceModel autoDevice : checkList) {
            if (autoDevice.getDaily() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 22020) {
            // Treats the event object as the device list posted by notifyDeviceData; the rows are
            // rebuilt from scratch and replace the adapter data.
            List<DeviceModel> autoDevices = (List<DeviceModel>) event.object;
            Map<Integer, List<DeviceModel>> typeDeviceMap = getIntegerListMap(autoDevices);
            List<CommonDeviceBean> beanList = getCommonDeviceBeans(typeDeviceMap);
            deviceAdapter.setNewData(beanList);
        }
    }

}
