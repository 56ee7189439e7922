/*
 * Shows and edits the list of devices attached to one edge device, using the id returned by
 * getStartType(). On start it shows the list saved in MMKV under that device's key. It then
 * fetches the current list through SYSdk, rewrites the cache and redraws through refreshUi. A long
 * press switches the adapter from browse state 0 to selection state 1, where taps check items and
 * the bottom menu can delete them or cancel. The toolbar menu passes a filtered device list to
 * SelectDataActivity through SharedPreferences, and a successful delete posts event 22239, which
 * this screen also subscribes to so the list reloads.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectData;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EdgeManagerActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_edge_title)
    TextView mTvEdgeTitle;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.tv_one_connect)
    TextView mTvOneConnect;
    @BindView(R.id.rl_edge_title)
    RelativeLayout mRlEdgeTitle;

    /**
     * Adapter state 0 is browsing and state 1 is multi-selection; the click listeners and
     * updateState switch between them.
     */
    EdgeDeviceAdapter mEdgeDeviceAdapter;
    /**
     * Backing list given to the adapter when it is created; later loads pass their own lists in
     * through refreshUi.
     */
    List<EdgeDeviceAdapter.EdgeDeviceBean> mBleDeviceBeanList = new ArrayList<>();
    /**
     * Id of the edge device; it keys the MMKV cache, the list request and the one-connect request.
     */
    int curDeviceId;
    DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edge_devices);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0355), getString(R.string.auto_page_add));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // The value from getStartType() is used as the device id for the cache lookup, the MMKV
        // key and the SDK requests.
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);

        // Without a cached device model, setup stops here and the screen closes. No adapter is
        // created and no request is made.
        if (null == mDeviceModel) {
            finish();
            return;
        }

        mEdgeDeviceAdapter = new EdgeDeviceAdapter(R.layout.item_edge_device, mBleDeviceBeanList);
        mRv.setAdapter(mEdgeDeviceAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));

        // Showing the last saved list at once keeps the screen filled while the request below
        // runs; an empty string means nothing was cached, so the list stays empty until
        // loadDevices answers.
        String cache = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getEdgeDevicesCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(cache)) {
            List<EdgeDeviceAdapter.EdgeDeviceBean> beanList = GsonUtils.fromJsonDefault(cache, new TypeToken<List<EdgeDeviceAdapter.EdgeDeviceBean>>() {
            });
            refreshUi(beanList);
        }
        // The fetch always runs, even on a cache hit, and its response overwrites both the cache
        // and the adapter.
        loadDevices();
        
    }

    @Override
    protected void initListener() {
        // When initVariables stopped early for a missing device model the adapter is null, so no
        // listeners are attached.
        if (mEdgeDeviceAdapter == null) return;
        mTbMenu.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                //进入选择设备：非蓝牙、未添加且属性第14位为1的设备
                List<SelectData> selectList = new ArrayList<>();
                List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
                for (DeviceModel deviceModel : deviceModels) {
                    // isAdded scans the adapter's current data, so devices already in this list
                    // are left out of the picker.
                    if (!deviceModel.isBleDevice() && !isAdded(deviceModel.getDeviceId())) {
                        if (BitUtil.get(deviceModel.getAttribute(), 14) == 1) {
                            SelectData selectData = new SelectData(deviceModel.getDeviceId(), 2);
                            selectData.setPid(deviceModel.getProductId());
                            selectData.setRid(deviceModel.getRoomId());
                            selectData.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                            selectData.setDeviceName(deviceModel.getDeviceName());
                            selectData.setCreateTime(deviceModel.getCreateTime());
                            selectData.setSortNum(deviceModel.getSortNum());
                            selectList.add(selectData);
                        }
                    }
                }
                // SelectDataActivity gets its input from these SharedPreferences entries: the
                // candidates as JSON, the class to return to, this edge id and the select type.
                // All of them must be written before startActivity.
                SPUtil.put(mContext, "data_select_device", GsonUtils.getGson().toJson(selectList));
                SPUtil.put(mContext, "data_select_device_jump_class", EdgeManagerActivity.class.getName());
                SPUtil.put(mContext, "data_select_edge", curDeviceId);
                SPUtil.put(mContext, "data_select_type", Constant.DATA_SELECT_TYPE_EDGE);
                startActivity(SelectDataActivity.class);
            }
        });


        mEdgeDeviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press enters selection mode only from state 0; in state 1 it returns
                // false, leaving the event unconsumed.
                if (mEdgeDeviceAdapter.getState() != 0) {
                    return false;
                }
                updateState(1);
                return true;
            }
        });

        mEdgeDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing outside selection mode. Inside it, the select-all label follows
                // allSelected(): checking the last unchecked item of three switches it to unselect
                // all.
                if (mEdgeDeviceAdapter.getState() != 1) {
                    return;
                }
                mEdgeDeviceAdapter.checkPosition(position);
                updateSelectDeviceNum();
                if (mEdgeDeviceAdapter.allSelected()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // This screen posts 22239 itself after a successful delete, so the refreshed list arrives
        // through this subscriber.
        if (event.what == 22239) {
            loadDevices();
        }
    }


    /**
     * Linear scan of the adapter data by device id; the picker calls it once for each cached
     * device.
     */
    public boolean isAdded(int did) {
        for (EdgeDeviceAdapter.EdgeDeviceBean datum : mEdgeDeviceAdapter.getData()) {
            if (datum.getDeviceId() == did) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only 0 and 1 are handled, and any other value changes nothing. State 0 hides the bottom menu
     * and restores the title and add menu; state 1 hides the add menu and replaces the title with
     * the selection count.
     */
    private void updateState(int state) {
        if (state == 0) {
            mLlBottomMenu.setVisibility(View.GONE);
            mEdgeDeviceAdapter.setState(state);
            mTbMenu.setVisibility(View.VISIBLE);
            setTitleAndMenu(getString(R.string.x0355), getString(R.string.auto_page_add));
        } else if (state == 1) {
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mEdgeDeviceAdapter.setState(state);
            mTbMenu.setVisibility(View.GONE);
            updateSelectDeviceNum();
        }
    }


    private void updateSelectDeviceNum() {
        // The title is built from the checked count: with 3 items checked it reads the select
        // prefix, a space, 3, a space, then the text getDeviceTranslate returns for 3.
        String suffix = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space)
                + (mEdgeDeviceAdapter.getCheckSize())
                + getString(R.string.blank_space)
                + AppHelper.getDeviceTranslate(mEdgeDeviceAdapter.getCheckSize());
        mTbTitle.setText(suffix);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private Call<String> mCall;

    private void loadDevices() {
        // Each result entry is mapped to a bean in order. On error only the shared network error
        // handler runs, and the list already on screen, cached or empty, stays.
        SYSdk.getDeviceInstance().getEdgeDeviceList(curDeviceId, new ResultCallBack<EdgeResult>() {
            @Override
            public void onSuccess(EdgeResult edgeResult) {
                List<EdgeDeviceAdapter.EdgeDeviceBean> beanList = new ArrayList<>();
                for (EdgeResult.EdgeDevice edgeDevice : edgeResult.getDeviceList()) {
                    EdgeDeviceAdapter.EdgeDeviceBean edgeDeviceBean = new EdgeDeviceAdapter.EdgeDeviceBean().resultToBean(edgeDevice);
                    beanList.add(edgeDeviceBean);
                }
                //缓存网络获取的数据
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getEdgeDevicesCacheKey(curDeviceId), GsonUtils.toJson(beanList));
                refreshUi(beanList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 更新UI
     */
    private void refreshUi(List<EdgeDeviceAdapter.EdgeDeviceBean> beanList) {
        // Visibility is read from the adapter after setNewData, so an empty response shows the
        // empty view and hides the title row and the one-connect button.
        mEdgeDeviceAdapter.setNewData(beanList);
        if (mEdgeDeviceAdapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRlEdgeTitle.setVisibility(View.GONE);
            mTvOneConnect.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRlEdgeTitle.setVisibility(View.VISIBLE);
            mTvOneConnect.setVisibility(View.VISIBLE);
        }
        // The background only reflects haveUnConnect(); taps still arrive, and onMenuViewClicked
        // filters them.
        mTvOneConnect.setBackgroundResource(mEdgeDeviceAdapter.haveUnConnect() ? R.drawable.bg_shape_upgrade : R.drawable.bg_shape_upgrade_disable);
    }

    @OnClick({R.id.item_cancel, R.id.item_select_all, R.id.menu_delete, R.id.tv_one_connect})
    public void onMenuViewClicked(View view) {
        // Repeated quick taps on the same view id are dropped before any branch runs.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.item_cancel:
                updateState(0);
                break;
            case R.id.item_select_all:
                // The boolean from selectAll() picks the label: true shows unselect all, false
                // shows select all.
                if (mEdgeDeviceAdapter.selectAll()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                updateSelectDeviceNum();
                break;
            case R.id.menu_delete:
                // With nothing checked no confirmation dialog is shown.
                if (mEdgeDeviceAdapter.getCheckSize() == 0) {
                    return;
                }
                AlertMsgDialog dialog = new AlertMsgDialog(mContext, getString(R.string.x0536), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(getString(R.string.global_tip_delete_ing));
                        // The array is sized by getCheckSize() and filled in list order from items
                        // whose isCheck() is true. With five items and positions 1 and 3 checked
                        // it holds those two ids, so the count and the flags must agree for every
                        // index to fit.
                        int[] deletes = new int[mEdgeDeviceAdapter.getCheckSize()];
                        int index = 0;
                        for (int i = 0; i < mEdgeDeviceAdapter.getData().size(); i++) {
                            if (mEdgeDeviceAdapter.getData().get(i).isCheck()) {
                                deletes[index] = mEdgeDeviceAdapter.getData().get(i).getDeviceId();
                                index++;
                            }
                        }
                        // Deletion sends the checked ids with -1 in the place where the
                        // one-connect branch passes curDeviceId.
                        SYSdk.getDeviceInstance().switchEdgeDevice(-1, deletes, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                dismissProgress();
                                // On success the screen leaves selection mode and posts 22239,
                                // which reloads the list through onEventMainThread. It also posts
                                // event 108 tagged with its source.
                                updateState(0);
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22239));
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#EdgeManagerActivity.switchEdgeDevice"));
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissProgress();
                                AppHelper.processNetworkError(errorCode, errorMsg);
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.tv_one_connect:
                // Collects the ids of items whose state is 0; with none, no request is sent and no
                // progress is shown.
                List<Integer> mustList = new ArrayList<>();
                for (EdgeDeviceAdapter.EdgeDeviceBean datum : mEdgeDeviceAdapter.getData()) {
                    if (datum.getState() == 0) {
                        mustList.add(datum.getDeviceId());
                    }
                }
                if (mustList.size() == 0) {
                    return;
                }
                showProgress(R.string.global_tip_sending);
                SYSdk.getDeviceInstance().switchEdgeDevice(curDeviceId, AppHelper.convertListToIntArray(mustList), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        // Success reloads the list directly rather than by posting an event.
                        loadDevices();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
