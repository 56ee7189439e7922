/*
 * Shows the indoor units of a VRV air-conditioning device in a two-column grid, with per-unit
 * on/off, open-all and close-all commands and links to unit control, sorting and settings. On
 * start it binds the views and shows a loading state. It then fills the grid from a VrvAcAttrBean
 * cached under modelId, fetches a fresh list through SYSdk, caches that list and redraws on the UI
 * thread. State reports from the control model update one tile by address, or every tile when the
 * address is 0. The vrvAcAttrBean field is shared by the fetch callback, the control callbacks,
 * the state reports and the sort screen, which receives it as an extra.
 */
package com.dradafen.iot.view.device.vrv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.event.EventVRV;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VrvAcListActivity extends BaseControlActivity implements OnRefreshListener {

    @BindView(R.id.tb_title)
    TextView tbTitle;

    @BindView(R.id.rl_vew_container)
    RelativeLayout mRlVewContainer;
    @BindView(R.id.item_current_temp)
    TextView mItemCurrentTemp;
    @BindView(R.id.item_unit)
    TextView mItemUnit;


    @BindView(R.id.rv_device)
    RecyclerView mRv;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    private GridLayoutManager layoutManager;
    private SpacesItemDecoration2 itemDecoration;

    /**
     * Reassigned on every non-empty update with a freshly built list, which is then handed to the
     * adapter through setNewData.
     */
    List<ItemBean> mBeanList = new ArrayList<>();

    VRVAirDeviceListAdapter airControlDeviceAdapter;
    /**
     * Starts as a blank bean so updateRecycleView can run before any cached or fetched data
     * exists. It is replaced wholesale by the cached or fetched bean.
     */
    VrvAcAttrBean vrvAcAttrBean = new VrvAcAttrBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the values are in place before the base class runs its
        // setup.
        isNeedShowLoadingDialog = false;
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        isNeedShowOfflineDialog = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set and bound before setLoadSir, because setLoadSir receives
        // mRlVewContainer, which is only filled in by ButterKnife.bind.
        setContentView(R.layout.activity_vrv_ac_list);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar();
        setLoadSir(mRlVewContainer);
        // The loading state stays until updateRecycleView switches to content or empty, or until
        // an online fetch failure calls showFailure.
        showLoading();

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();

        layoutManager = new CustomGridLayoutManager(mContext, 2);
        // The decoration is given the same column count, 2, as the grid layout manager, so the two
        // must change together.
        itemDecoration = new SpacesItemDecoration2(2, 30, false);
        airControlDeviceAdapter = new VRVAirDeviceListAdapter(R.layout.item_vrv_air_control_device, mBeanList);
        mRv.setAdapter(airControlDeviceAdapter);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(layoutManager);

        // The key is the bean's simple class name followed by modelId, the same key getData
        // writes. A list saved on an earlier visit therefore shows at once, before the network
        // reply.
        VrvAcAttrBean cache = CacheHelper.get(VrvAcAttrBean.class.getSimpleName() + modelId, VrvAcAttrBean.class);
        if (cache != null) {
            vrvAcAttrBean = cache;
            // Called on both the cached and the fetched bean, because updateRecycleView reads only
            // the converted list.
            vrvAcAttrBean.convertMapToList();
        }
        updateRecycleView(vrvAcAttrBean);

        getData();
    }


    /**
     * The emptiness test reads the field, while the items are built from the parameter. Every
     * caller here passes the field, so both refer to the same bean.
     */
    private void updateRecycleView(VrvAcAttrBean vrvAcAttrBean) {
        if (this.vrvAcAttrBean.getAcListConverted() == null || this.vrvAcAttrBean.getAcListConverted().isEmpty()) {
            showEmpty();
        } else {
            showContent();
            // A null or empty converted list never reaches this point, so initBeanList always gets
            // at least one unit here.
            mBeanList = VRVHelper.initBeanList(mIControlModel, vrvAcAttrBean);
            airControlDeviceAdapter.setNewData(mBeanList);
            // The label's placeholder is filled with the item count; for example, a list of 5
            // units formats x0653 with 5.
            mTvNum.setText(String.format(getString(R.string.x0653), mBeanList.size()));
        }
    }

    @Override
    public void onRetryBtnClick() {
    }

    /**
     * 获取设备信息，显示VRV室内机列表
     */
    protected void getData() {
        SYSdk.getDeviceInstance().getVrvAcInfoList(modelId, String.valueOf(0), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Parsing and caching run inside the callback; views are touched only through the
                // runOnUiThread hop below.
                VrvAcAttrBean infoBean = GsonUtils.deSerializeModel(VrvAcAttrBean.class, data);
                // If parsing yields null, the previous cached or blank bean is kept and is still
                // redrawn.
                if (infoBean != null) {
                    vrvAcAttrBean = infoBean;
                    vrvAcAttrBean.convertMapToList();
                    CacheHelper.put(VrvAcAttrBean.class.getSimpleName() + modelId, infoBean);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateRecycleView(vrvAcAttrBean);
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fetch failures are shown only while the device is online. When it is
                        // offline, the current loading, empty or content view stays.
                        if (mIControlModel.isOnline()) {
                            showFailure(code, error);
                        }
                    }
                });
            }
        });
    }

    private void initOnOffView() {
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        //设备列表单击
        airControlDeviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ItemBean itemBean = airControlDeviceAdapter.getItem(position);
            // The online check comes before the id test, so when offline a tap on either child
            // only shows the toast.
            if (!mIControlModel.isOnline()) {
                ToastUtils.show(R.string.x0508);
                return;
            }
            if (view.getId() == R.id.item_icon_indicator) {
                if (itemBean == null) return;
                // itemContentVisible stands for the unit's current on state: a visible tile sends
                // 0 to switch it off, a hidden one sends 1 to switch it on.
                int value = !itemBean.itemContentVisible ? 1 : 0;
                // ControlResultCallBack ignores the reply, so the tile is not changed locally
                // here.
                mIControlModel.controlVrvACControl("onoff", itemBean.idLong, value, new ControlResultCallBack(this));
            } else if (view.getId() == R.id.item_view) {
                Intent intent = new Intent(this, VrvAcControlActivity.class);
                intent.putExtra("VrvAcBean", (VrvAcBean) itemBean.model);
                intent.putExtra("intentCode", modelId);
                // Room temperature is optional. If reading it throws, the extra is left out and
                // the control screen still opens.
                try {
                    intent.putExtra("temper_r", vrvAcAttrBean.getAcAttribute().getTemper_r());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // The pending state report is processed first so that the DeviceState built from the
            // control model reflects it.
            mIControlModel.processDeviceStateInform();
            DeviceState deviceState = DeviceState.getDeviceState((DeviceModel) mIControlModel.getControlModel());

            if (deviceState.getAttrs() == null) {
                return;
            }
            long addr = deviceState.getAddr();
            if (airControlDeviceAdapter == null) return;
            // The index is looked up before the branch is chosen, but it is used only when a
            // single unit is updated.
            final int index = airControlDeviceAdapter.getItemIndexByAddr(addr);
            //全部控制时addr返回为0
            if (addr == 0 && "0".equalsIgnoreCase(deviceState.getAttrs().get("addr"))) {
                final int state = deviceState.getStatus();
                // The shared bean is updated here and the adapter on the UI thread, so a later
                // rebuild in updateRecycleView keeps the new state.
                vrvAcAttrBean.updateDevicesState(state);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        airControlDeviceAdapter.updateDevicesState(state);
                    }
                });
            } else {
                ItemBean itemBean = airControlDeviceAdapter.getItem(index);
                VrvAcBean vrvAcBean = (VrvAcBean) itemBean.model;
                // Status, mode, set temperature, wind speed, room temperature and error code are
                // copied into the unit's bean. VRVHelper then refreshes the tile's ItemBean from
                // it, and only that position is redrawn.
                vrvAcBean.setStatus(deviceState.getStatus());
                vrvAcBean.setMode(deviceState.getMode());
                vrvAcBean.setTemperature(deviceState.getTemperature());
                vrvAcBean.setWind_speed(deviceState.getwind_speed());
                vrvAcBean.setr_temperature(deviceState.getRoomTemperature());
                vrvAcBean.setError_code(deviceState.getErrorCode());
                VRVHelper.updateItemBeanWithAcBean(vrvAcBean, itemBean);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        airControlDeviceAdapter.notifyItemChanged(index);
                    }
                });
            }
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            // The title is set only once the control model exists, because getName is read through
            // it.
            tbTitle.setText(mIControlModel.getName());
        }
    }


    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        // The offline banner is hidden even when isOnline is false; only the refresh switch
        // depends on that check.
        mTvOffline.setVisibility(View.GONE);
        // Refresh is enabled only when the device reports online; otherwise it is left as it is.
        if (mIControlModel.isOnline()) {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        mTvOffline.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned off while offline, matching the banner shown here.
        mRefreshLayout.setEnableRefresh(false);
    }


    @OnClick({R.id.item_open_all, R.id.item_close_all, R.id.tv_add, R.id.tb_setting})
    public void onViewClicked2(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Settings is opened for the control model's id rather than modelId.
                startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tv_add:
                showSort();
                break;
            case R.id.item_open_all: {
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.x0508);
                    return;
                }
                // Address 0 targets every unit, the same all-units case that notifyDeviceState
                // handles. The bean and the grid are set to on only after the command succeeds.
                mIControlModel.controlVrvACControl("onoff", 0, 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        vrvAcAttrBean.updateDevicesState(1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                airControlDeviceAdapter.updateDevicesState(1);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On failure nothing local changes; the error is passed to AppHelper.
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
            break;
            case R.id.item_close_all: {
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.x0508);
                    return;
                }
                // Same as open-all with value 0: every unit is switched off, and local state
                // changes only on success.
                mIControlModel.controlVrvACControl("onoff", 0, 0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        vrvAcAttrBean.updateDevicesState(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                airControlDeviceAdapter.updateDevicesState(0);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released after the base class has finished its own teardown.
        mIControlModel.destroy();
    }


    /**
     * 显示排序页面
     */
    private void showSort() {
        Intent intent = new Intent(this, VrvDeviceSortActivity.class);
        // The sort screen receives the whole current bean together with modelId and the device
        // control type.
        intent.putExtra("VrvAcAttrBean", vrvAcAttrBean);
        intent.putExtra("intentCode", modelId);
        intent.putExtra("CONTROL_TYPE", ControlModelCreateFactory.CONTROL_TYPE_DEVICE);
        startActivity(intent);
    }


    @Override
    public void showEmpty() {
        // mLoadService comes from setLoadSir in initView. If it is still null, or if showing the
        // callback throws, the empty state is not shown.
        if (mLoadService != null) {
            try {
                mLoadService.showCallback(EmptyBindDeviceCallback.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVRV event) {
        if (event == null) return;
        if (event.getWhat() == EventVRV.EVENT_AC_SORT_CHANGED) {
            // The saved sort order is only logged here; the redraw rebuilds the items from
            // vrvAcAttrBean through VRVHelper.initBeanList.
            long[] sortLongs = CacheHelper.get(VrvAcAttrBean.class.getSimpleName() + "sort" + modelId, long[].class);
            LogUtil.d(TAG, "onEventMainThread() called with: sortLongs = [" + Arrays.toString(sortLongs) + "]");
            updateRecycleView(vrvAcAttrBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        if (event == null) return;
        // Only events whose what is 3 are handled, and their object is cast to VrvAcBean.
        if (event.getWhat() == 3) {
            VrvAcBean vrvAcBean = (VrvAcBean) event.getObject();
            updateItemByLongAddr(vrvAcBean);
        }
    }

    private void updateItemByLongAddr(VrvAcBean vrvAcBean) {
        // Linear search matching each item's idLong against the bean's addr. The first match is
        // renamed and redrawn; with no match the grid is unchanged.
        for (int i = 0; i < airControlDeviceAdapter.getData().size(); i++) {
            if (airControlDeviceAdapter.getData().get(i).idLong == vrvAcBean.getAddr()) {
                airControlDeviceAdapter.getData().get(i).setItemTitle(vrvAcBean.getName());
                airControlDeviceAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRetryBtnClick();
        // The refresh indicator is closed after a fixed 3000 ms delay, independent of any data
        // result.
        mHandler.postDelayed(new Runnable() {@Override
        public void run() {refreshLayout.finishRefresh();}}, 3000);
    }
}
