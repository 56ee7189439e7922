/*
 * Shows one room tab of a device picker, with rows read from a JSON list of SelectData stored in
 * shared preferences under "data_select_device". Room id 0 shows every stored row sorted, and any
 * other id shows only that room's rows. A click never changes the adapter directly: it flips the
 * matching stored entries, saves the list and posts event 22238. Each registered page then reloads
 * from storage on the main thread, so all tabs agree. initListener uses the adapter built in
 * initVariables, so it depends on that having run first.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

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
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceListFragment extends BaseActionFragment {

    /**
     * Set in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    private SelectDeviceAdapter mSelectDeviceAdapter;
    /**
     * The list last handed to the adapter; each reload replaces it.
     */
    private List<SelectData> curCardList = new ArrayList<>();
    private static final String TAG = "DeviceListFragment";
    /**
     * 0 stands for the all-devices page; SelectPagerAdapter can change it later through setCurRid.
     */
    private int curRid;

    private int selectDataType;

    /**
     * The pager adapter reads "fragment_room_id" back from these arguments for tab ids and titles,
     * and updates it when it retargets a fragment.
     */
    public static SelectDeviceListFragment newInstance(int rid, int index,int selectDataType) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "] selectDataType=["+ selectDataType +"]");
        SelectDeviceListFragment fragment = new SelectDeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        bundle.putInt("fragment_data_type", selectDataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here lets onEventMainThread receive the reload event 22238.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        // Without arguments curRid stays 0, the all-devices page.
        if (bundle != null) {
            curRid = bundle.getInt("fragment_room_id", 0);
            // A missing data type falls back to Constant.DATA_SELECT_TYPE_EDGE.
            selectDataType = bundle.getInt("fragment_data_type", Constant.DATA_SELECT_TYPE_EDGE);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // Fills rvDevice through SelectDeviceListFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initHomeList();
    }

    private void initHomeList() {

        // Rows come from storage, filtered by the room id read in initView.
        curCardList = loadDeviceList(curRid);

        mSelectDeviceAdapter = new SelectDeviceAdapter(curCardList);
        mSelectDeviceAdapter.setHasStableIds(true);
        mSelectDeviceAdapter.openLoadAnimation();
        View empty = LayoutInflater.from(App.getApp()).inflate(R.layout.base_layout_empty, null);
        // The empty layout is shown when the room has no stored rows.
        mSelectDeviceAdapter.setEmptyView(empty);
        // Change animations are switched off right after this, so rows redrawn by setNewData
        // update in place.
        rvDevice.setAdapter(mSelectDeviceAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initListener() {
        mSelectDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the data, and the click is then
                // dropped.
                SelectData cardBean = mSelectDeviceAdapter.getItem(position);
                if (cardBean == null) {
                    return;
                }
                // A disabled row may still be unchecked, but checking it is refused with a toast.
                if (cardBean.getDisable() && !cardBean.isCheck()) {
                    ToastUtils.show(R.string.x0456);
                    return;
                }
                // A type 1 row is looked up as a group; it cannot be checked while empty, but it
                // can still be unchecked.
                if (cardBean.getModelType() == 1) {
                    boolean isEmptyGroup = isEmptyGroup(cardBean);
                    if (!cardBean.isCheck() && isEmptyGroup) {
                        //联动选择组，无设备的情况
                        ToastUtils.show(R.string.scene_group_nodevice);
                        return;
                    }
                }

                // Read-modify-write of the stored list: every entry with the clicked modelId takes
                // the opposite of the row's current state. For example, an unchecked row with id 7
                // sets all stored id-7 entries to checked. The stored JSON must already hold a
                // list.
                String content = (String) SPUtil.get(mContext, "data_select_device","");
                Type type =new TypeToken<List<SelectData>>(){}.getType();
                List<SelectData> lastDevices = GsonUtils.getGson().fromJson(content,type);
                SelectData  realCurrent = mSelectDeviceAdapter.getData().get(position);
                for(SelectData lastDevice:lastDevices){
                    if(lastDevice.getModelId() == realCurrent.getModelId()){
                        lastDevice.setCheck(!realCurrent.isCheck());
                    }
                }
                SPUtil.put(mContext,"data_select_device", GsonUtils.getGson().toJson(lastDevices));
                // Every registered page, this one included, reloads on this event; that reload is
                // what shows the new check state.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));

            }
        });

    }

    /**
     * Type 2 rows are never treated as empty groups. Any other row counts as empty when the cached
     * group, its device list or its real size is missing or zero.
     */
    private boolean isEmptyGroup(SelectData cardBean) {
        if (cardBean.getModelType() == 2) {
            return false;
        }
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(cardBean.getModelId());
        if (groupModel == null || groupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(groupModel) == 0) {
            //联动选择组，无设备的情况
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] rid= [" + curRid + "]");
        if (event == null) {
            return;
        }
        // Only event 22238 is handled; every other code is ignored.
        switch (event.what) {
            case 22238:
                deviceAllChange();
                break;
            default:
                break;
        }
    }

    /**
     * A failure during reload is printed and the previous rows stay on screen.
     */
    public void deviceAllChange() {
        try {
            LogUtil.d(TAG, "deviceAllChange() called");
            curCardList =loadDeviceList(curRid);
            mSelectDeviceAdapter.setNewData(curCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses storage on every call. Room 0 returns the parsed list itself, and other rooms get a
     * new list of matching entries in stored order.
     */
    public List<SelectData> loadDeviceList(int rid) {
        List<SelectData> curRoomData = new ArrayList<>();
        String content = (String) SPUtil.get(mContext, "data_select_device","");
        Type type =new TypeToken<List<SelectData>>(){}.getType();
        List<SelectData> lastDevices = GsonUtils.getGson().fromJson(content,type);
         if (rid == 0) {
            curRoomData = lastDevices;
        } else {
            for (SelectData leafModel : lastDevices) {
                if(leafModel.getRid() == rid){
                    curRoomData.add(leafModel);
                }
            }
        }
        // Only the all-rooms list is sorted, by SelectData's natural order; if sorting throws, the
        // rows stay in stored order.
        if(rid == 0){
            try {
                Collections.sort(curRoomData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return curRoomData;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + SelectDeviceListFragment.this);
        // Nulls rvDevice through the generated binding.
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + SelectDeviceListFragment.this + " curRid=[" + curRid + "]");
    }


    public int getCurRid() {
        return curRid;
    }

    /**
     * Does not reload by itself; the rows follow the new room on the next 22238 reload.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * Counts checked entries that belong to this page's room, or every checked entry when curRid
     * is 0.
     */
    private int selectedNum(List<SelectData> devices) {
        int num = 0;
        for (SelectData autoDevice : devices) {
            if (autoDevice.isCheck()) {
                if (curRid == 0 || autoDevice.getRid() == curRid) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * An empty page is never all selected. Otherwise the checked entries of this room in storage
     * are compared with the rows shown. For example, 3 rows shown and 3 checked stored entries for
     * the room give true.
     */
    public boolean isAllSelected() {
        if(mSelectDeviceAdapter.getData().size() == 0){
            return false;
        }
        String content = (String) SPUtil.get(mContext, "data_select_device","");
        Type type =new TypeToken<List<SelectData>>(){}.getType();
        List<SelectData> lastDevices = GsonUtils.getGson().fromJson(content,type);
        return selectedNum(lastDevices) == mSelectDeviceAdapter.getData().size();
    }
}
