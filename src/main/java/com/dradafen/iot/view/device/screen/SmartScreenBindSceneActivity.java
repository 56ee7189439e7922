/*
 * Shows the display entries of type 2 that are bound to a smart screen device, and lets a user who
 * is not a home member select and delete them. initVariables looks the device up in the SDK cache
 * and builds the list. It then starts a server request and also renders any JSON cached in MMKV;
 * successful responses are cached and rendered through refreshUi. The adapter state moves from
 * idle (0) to selection (1) on a long press, taps toggle selection, and delete sends back only the
 * unselected entries before returning to idle and reloading. The menu button hands the current
 * list to SmartScreenManager before opening ScreenSceneBindActivity.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 智能屏绑定场景
 */
@Deprecated
public class SmartScreenBindSceneActivity extends BaseControlActivity {


    /**
     * Current home, read in initVariables; onLongClick checks isMember on it, so members never
     * enter selection or drag mode.
     */
    HomeModel homeModel;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tv_gateway_title)
    TextView mTvGatewayTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.item_delete)
    TextView mItemDelete;
    @BindView(R.id.item_sort)
    TextView mItemSort;
    @BindView(R.id.item_cancel)
    TextView mItemCancel;
    @BindView(R.id.ll_bottom_menu)
    RelativeLayout mLlBottomMenu;
    @BindView(R.id.rl_empty)
    View mRlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvNoData;

    /**
     * Backing list handed to the adapter; refreshUi later replaces the adapter's data through
     * setNewData.
     */
    List<ItemBean> mBleDeviceBeanList = new ArrayList<>();

    DisplayDataAdapter mAdapter;

    /**
     * Device id taken from the start type; it keys the MMKV cache and is sent with the save
     * request and to the next activity.
     */
    int curDeviceId;
    /**
     * Created in initListener; delete success and cancel both switch dragging off through it.
     */
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    DeviceModel mDeviceModel;
    private Call<String> mCall;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        // Binding has to follow setContentView, otherwise the @BindView fields would not find
        // their views.
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
        mTvGatewayTitle.setText(R.string.x0062);
        mTvNoData.setText(R.string.x0090);
    }

    @Override
    protected void initVariables() {
        this.curDeviceId = getStartType();
        this.mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        homeModel = AppHelper.getCurrentHomeModel();
        // With no cached device the method returns before mAdapter is created, and both click
        // handlers then return early because they null-check it.
        if (mDeviceModel == null) {
            return;
        }
        String string = AppHelper.getDeviceName(mDeviceModel) + getString(R.string.blank_space) + getString(R.string.gateway_ble_devices);
        mTvGatewayTitle.setText(string);
        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, mBleDeviceBeanList);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new LinearItemDecoration(15));
        // The request is started before the cached JSON is shown, so the cached list can appear
        // first; whichever refreshUi call runs last decides the visible list.
        loadDevices();
        String cachedJson = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId), "");
        // An empty string is the default from MMKV and means nothing is cached, so nothing is
        // rendered.
        if (!TextUtils.isEmpty(cachedJson)) {
            refreshUi(cachedJson);
        }
    }

    @Override
    protected void initListener() {
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        // Dragging is not started by the helper itself: onLongClick calls startDrag explicitly
        // when the adapter is in sort state.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used directly as an index into the adapter's data list.
                int pos = vh.getLayoutPosition();
                if (mAdapter.getState() == 0) {
                    //无状态不处理
                } else if (mAdapter.getState() == 1) {
                    ItemBean roomBean = mAdapter.getData().get(pos);
                    // Rows with itemType 0 are headers and cannot be selected.
                    if (roomBean.itemType == 0) {//标题
                        return;
                    }
                    // The returned flag picks the button label: true shows "unselect all", false
                    // shows "select all".
                    boolean b = mAdapter.checkPositon(pos);
                    if (b) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                } else {
                    //排序不处理
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter.getState() + "]");
                // Long presses by members are ignored entirely.
                if (!homeModel.isMember()) {
                    if (mAdapter.getState() == 0) {
                        // Idle to selection: the bottom menu appears and the toolbar's right menu
                        // is hidden.
                        mLlBottomMenu.setVisibility(View.VISIBLE);
                        mAdapter.setState(1);
                        setRightMenuGone();
                    } else if (mAdapter.getState() == 1) {
                        //选择模式不处理
                    } else {
                        // Any state other than 0 or 1 is the sort state, where a long press begins
                        // dragging that row.
                        itemTouchHelper.startDrag(vh); // 拖拽
                    }
                }
            }
        });
    }

    private void loadDevices() {
        // Type 2 is the same display type used in setSmartScreenDisplay and passed to
        // ScreenSceneBindActivity.
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(mIControlModel.getControlModelId(), 2, new ResultCallBack<List<DisplayData>>() {
            @Override
            public void onSuccess(List<DisplayData> response) {
                String responseJson = GsonUtils.getGson().toJson(response);
                // The response is cached as JSON before rendering, so the list survives for the
                // next visit to this screen.
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, 2), responseJson);
                refreshUi(responseJson);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void refreshUi(String response) {
        // The anonymous TypeToken subclass keeps the generic element type so Gson can build
        // DisplayData objects and not plain maps.
        List<DisplayData> list = new Gson().fromJson(response, new TypeToken<ArrayList<DisplayData>>() {
        }.getType());
        mAdapter.setNewData(getItemBean(list));
        // An empty result shows the empty view and hides the title; any data reverses both.
        if (mAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps each DisplayData in an ItemBean in order, so adapter position i holds list element i;
     * itemType is left at its default.
     */
    private List<ItemBean> getItemBean(List<DisplayData> list) {
        List<ItemBean> ts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemBean<DisplayData> homeModelItemBean = new ItemBean<>();
            homeModelItemBean.model = list.get(i);
            ts.add(homeModelItemBean);
        }
        return ts;
    }


    /**
     * Device state callbacks from the base class are not used on this screen.
     */
    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (mAdapter == null) {
            return;
        }
        // The list is stored through SmartScreenManager in shared preferences so the next screen
        // can read it, and the activity is started with the device id and type 2.
        SmartScreenManager.getInstance().saveSceneDisplayData(mAdapter.getDisplayData());
        startActivity(ScreenSceneBindActivity.class, curDeviceId, 2);
    }

    @OnClick({R.id.item_select_all, R.id.item_cancel, R.id.item_delete, R.id.item_sort})
    public void onViewClicked(View v) {
        if (mAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_select_all:
                // Select all only acts in selection mode.
                if (mAdapter.getState() == 2) {
                    //排序模式不处理
                } else if (mAdapter.getState() == 0) {
                    //无状态不处理
                } else {
                    boolean b = mAdapter.selectAll();
                    if (b) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
                break;
            case R.id.item_delete:
                if (mAdapter.getState() == 2) {
                    //排序模式不处理
                    return;
                }
                // Selected ids and the unselected entries are both captured before the dialog
                // opens, so the request uses the selection as it was when delete was tapped.
                int[] selectIds = mAdapter.getSelectIds();
                List<DisplayData> unSelectDisplayData = mAdapter.getUnSelectDisplayData();
                // With nothing selected a hint is shown and no dialog appears.
                if (selectIds.length == 0) {
                    ToastUtils.show(R.string.room_manager_hint1);
                    return;
                }
                new AlertMsgCenterDialog(mContext,
                        getString(R.string.room_manager_page_batch_delete_tip), v1 -> {

                    // Deletion works by saving the unselected entries as the whole new list; on
                    // success the screen returns to idle, hides the menu, stops dragging and
                    // reloads from the server.
                    SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, 2, unSelectDisplayData, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            mAdapter.setState(0);
                            mLlBottomMenu.setVisibility(View.GONE);
                            itemTouchHelperCallback.setCanDrag(false);
                            loadDevices();
                        }

                        @Override
                        public void onError(String code, String error) {
                            AppHelper.processNetworkError(code, error);
                        }
                    });
                }).show();
                break;
            case R.id.item_cancel:
                // Cancel restores the toolbar title and menu and the header text, hides the bottom
                // menu and puts the adapter back in idle state.
                itemTouchHelperCallback.setCanDrag(false);
                setTitleAndMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
                mLlBottomMenu.setVisibility(View.GONE);
                mTvGatewayTitle.setText(AppHelper.getDeviceName(mDeviceModel) + getString(R.string.blank_space) + getString(R.string.gateway_ble_devices));
                mAdapter.setState(0);
                break;
        }
    }
}
