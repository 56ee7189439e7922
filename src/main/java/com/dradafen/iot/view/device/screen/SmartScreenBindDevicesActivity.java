/*
 * Shows the devices and groups (bindType 1) or the scenes (any other bindType) that a smart screen
 * displays, and lets a non-member add, delete and reorder them. Data comes from
 * getSmartScreenDisplay and is stored as JSON in MMKV. It then goes through refreshUi, which
 * parses it, wraps each entry in an ItemBean, sorts by sortNum and hands the list to the adapter.
 * The adapter state (0 normal, 1 manage, 2 sort) gates every click handler. A long press moves
 * from 0 to 1, the sort item moves to 2, and save, delete or cancel return to 0. Deletes and
 * reorders both send the whole remaining list through setSmartScreenDisplay, and the screen
 * changes only when that call succeeds.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class SmartScreenBindDevicesActivity extends BaseControlActivity {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_gateway_title)
    TextView mTvGatewayTitle;
    @BindView(R.id.rl_empty)
    View mRlEmpty;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.item_sort)
    TextView mItemSort;
    @BindView(R.id.item_delete)
    TextView mItemDelete;
    @BindView(R.id.item_cancel)
    TextView mItemCancel;
    @BindView(R.id.ll_bottom_menu)
    RelativeLayout mLlBottomMenu;
    @BindView(R.id.tv_empty)
    TextView mTvNoData;
    @BindView(R.id.tb_left_menu)
    TextView mTbLeftMenu;
    @BindView(R.id.tb_back)
    ImageView mTbBack;

    DisplayDataAdapter mAdapter;
    DeviceModel mDeviceModel;
    /**
     * Device id taken from the start type; it keys the MMKV cache and is the target of every
     * setSmartScreenDisplay call.
     */
    int curDeviceId;
    /**
     * Backing list handed to the adapter constructor; later updates replace the adapter data
     * through setNewData.
     */
    List<ItemBean> mBleDeviceBeanList = new ArrayList<>();
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    private Call<String> mCall;
    HomeModel homeModel;
    /**
     * 1 selects the device/group list, and any other value selects the scene list; it picks the
     * titles, the cache key, the server query and which add screen opens.
     */
    private int bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already false while the base class runs
        // its creation steps.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);

        bindType = getStartType1();
        resetNormalTitle();

        homeModel = AppHelper.getCurrentHomeModel();
        // When the device is not in the SDK cache, the method stops here and mAdapter stays null;
        // refreshUi checks for that case.
        if (mDeviceModel == null) return;
        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, mBleDeviceBeanList);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));

        // The reply from loadDevices overwrites both the cache and the list, while the cached JSON
        // from the last successful load is drawn at once below.
        loadDevices();
        String cache = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId,bindType), "");
        if (!TextUtils.isEmpty(cache)) {
            //先刷新一次已绑定设备
            refreshUi(cache);
        }


    }

    /**
     * Members get a plain title, and everyone else also gets the add menu handled by
     * onViewClicked(). Delete, sort save and cancel call this to leave the sort-mode title and
     * menu.
     */
    private void resetNormalTitle() {
        if (bindType == 1) { //设备/群组
            if (AppHelper.isCurrentHomeMember()) {
                setTitleBar(getString(R.string.x0060));
            }else{
                setTitleAndMenu(getString(R.string.x0060), getString(R.string.auto_page_add));
            }
            mTvGatewayTitle.setText(R.string.x0061);
        } else {//场景
            if (AppHelper.isCurrentHomeMember()) {
                setTitleBar(getString(R.string.x0089));
            }else{
                setTitleAndMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
            }
            mTvGatewayTitle.setText(R.string.x0062);
            mTvNoData.setText(R.string.x0090);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes back to the foreground, for example after the add
        // screen closes.
        loadDevices();
    }

    @Override
    protected void initListener() {
        // Both flags start false, so rows cannot be dragged until the sort item calls
        // setCanDrag(true); save, delete and cancel turn it off again.
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        // 附加拖拽到RecyclerView上
        itemTouchHelper.attachToRecyclerView(mRv);

        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // The online check comes first, so taps on an offline device never change the
                // selection.
                if (!AppHelper.isDeviceOnLine(mDeviceModel)) {
                    ToastUtils.show(R.string.x0227);
                    return;
                }
                // 状态：0 普通，1 管理，2 排序
                if (mAdapter.getState() == 0) {
                    return;
                }
                if (mAdapter.getState() == 1) {
                    // The boolean result decides whether the select-all item offers to unselect or
                    // to select everything.
                    boolean allSelected = mAdapter.checkPositon(position);
                    if (allSelected) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                    return;
                }
            }


            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter.getState() + "]");
                // Members can never leave state 0, because manage and sort mode are both entered
                // from here or from the bottom menu.
                if (homeModel.isMember()) {
                    return;
                }
                if (!AppHelper.isDeviceOnLine(mDeviceModel)) {
                    ToastUtils.show(R.string.x0227);
                    return;
                }
                // State 0 enters manage mode and shows the bottom menu, state 1 ignores the press,
                // and state 2 starts dragging the pressed row.
                if (mAdapter.getState() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    mAdapter.setState(1);
                    setRightMenuGone();
                } else {
                    if (mAdapter.getState() == 1) {
                        return;
                    } else {//排序
                        itemTouchHelper.startDrag(vh);
                    }
                }

            }
        });
    }


    /**
     * Queries by the control model id and bindType. On success it writes the list back to JSON,
     * caches it under the same key that initVariables reads, and redraws; on error only the shared
     * network error handling runs and the list stays as it was.
     */
    private void loadDevices() {

        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(mIControlModel.getControlModelId(), bindType, new ResultCallBack<List<DisplayData>>() {
            @Override
            public void onSuccess(List<DisplayData> data) {
                String json = GsonUtils.getGson().toJson(data);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, bindType), json);
                refreshUi(json);

            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });

    }

    private void refreshUi(String json) {
        LogUtil.d(TAG, "refreshUi() called with: response = [" + json + "]");
        List<DisplayData> result = new Gson().fromJson(json, new TypeToken<List<DisplayData>>() {
        }.getType());
        // Parsing happens first, but nothing is drawn when the adapter was never created because
        // the device was missing.
        if (mAdapter == null) return;
        mAdapter.setNewData(getItemBean(result));
        resetEmptyView();
    }


    /**
     * Exactly one of the empty view and the header is visible at any time.
     */
    private void resetEmptyView() {
        if (mAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each sortNum into its ItemBean so that sortList can order the wrappers without
     * reading the model.
     */
    private List<ItemBean> getItemBean(List<DisplayData> result) {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.model = result.get(i);
            itemBean.sortNum = result.get(i).getSortNum();
            itemBeans.add(itemBean);
        }
        return sortList(itemBeans);
    }


    /**
     * Sorts in place in ascending sortNum order and returns the same list; for example, sortNums
     * 3, 0, 1 become 0, 1, 3. Collections.sort is stable, so entries with equal sortNum keep the
     * order in which they arrived.
     */
    private List<ItemBean> sortList(List<ItemBean> itemBeans) {
        Collections.sort(itemBeans, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean bean1, ItemBean bean2) {
                if (bean1.getSortNum() > bean2.getSortNum()) {
                    return 1;
                }
                if (bean1.getSortNum() == bean2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        LogUtil.i(TAG, "sortList:" + itemBeans.toString());
        return itemBeans;
    }



    /**
     * These device notifications leave the screen unchanged.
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
        // In manage mode the toolbar menu does nothing, and in sort mode it acts as the save
        // button.
        if (mAdapter.getState() == 1) return;
        if (mAdapter.getState() == 2) {
            sortItems();
            return;
        }
        if (!AppHelper.isDeviceOnLine(mDeviceModel)) {
            ToastUtils.show(R.string.x0227);
            return;
        }

        // Before the matching add screen opens with curDeviceId and 2, the current display list is
        // stored in SmartScreenManager.
        if (bindType == 1) {
            SmartScreenManager.getInstance().saveDeviceOrGroupDisplayData(mAdapter.getDisplayData());
            startActivity(SelectDeviceActivity.class, curDeviceId, 2);
        } else {
            SmartScreenManager.getInstance().saveSceneDisplayData(mAdapter.getDisplayData());
            startActivity(ScreenSceneBindActivity.class, curDeviceId, 2);
        }
    }

    @OnClick({R.id.item_select_all, R.id.item_sort, R.id.item_delete, R.id.item_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // Select all works only in manage mode.
                if (mAdapter.getState() == 2) return;
                if (mAdapter.getState() == 0) return;

                boolean selected = mAdapter.selectAll();
                if (selected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;
            case R.id.item_sort:
                // Sort mode turns dragging on, shows a sort title with a save menu, appends x0048
                // to the header, and hides the bottom menu. It also swaps the back arrow for a
                // cancel text.
                itemTouchHelperCallback.setCanDrag(true);
                setTitleAndMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
                if (bindType == 1) {
                    mTvGatewayTitle.setText(getString(R.string.x0061) + getString(R.string.x0048));
                } else {
                    mTvGatewayTitle.setText(getString(R.string.x0062) + getString(R.string.x0048));
                }

                mAdapter.setState(2);
                mLlBottomMenu.setVisibility(View.GONE);
                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility(View.VISIBLE);
                mTbBack.setVisibility(View.GONE);

                // Snapshot of the order when sorting starts; the cancel text restores the list
                // from it through resetAsNormalState.
                oldItemBeans.clear();
                oldItemBeans.addAll(mAdapter.getData());
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetAsNormalState();
                    }
                });
                break;
            case R.id.item_delete: {
                if (mAdapter.getState() == 2) return;
                int[] selId = mAdapter.getSelectIds();

                // The unselected entries become the new full list once the delete is confirmed.
                List<DisplayData> unselected = mAdapter.getUnSelectDisplayData();
                // With nothing selected, a toast whose text depends on bindType is shown and no
                // dialog opens.
                if (selId.length == 0) {
                    ToastUtils.show(bindType == 1 ? R.string.x0100 : R.string.x0101);
                    return;
                }
                AlertMsgCenterDialog centerDialog = new AlertMsgCenterDialog(mContext,getString(R.string.x0102),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the dialog is confirmed. On success it returns to state
                        // 0 with the remaining entries re-sorted by their existing sortNum, turns
                        // dragging off and resets the titles.
                        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, bindType, unselected, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                mAdapter.setState(0);
                                mAdapter.setNewData(getItemBean(unselected));
                                resetEmptyView();
                                mLlBottomMenu.setVisibility(View.GONE);
                                itemTouchHelperCallback.setCanDrag(false);

                                resetNormalTitle();
                            }

                            @Override
                            public void onError(String code, String error) {
                                AppHelper.processNetworkError(code, error);
                            }
                        });
                    }
                });
                centerDialog.show();

                break;
            }

            case R.id.item_cancel:
                // Leaves manage mode locally without any server call.
                itemTouchHelperCallback.setCanDrag(false);
                resetNormalTitle();
                mLlBottomMenu.setVisibility(View.GONE);
                mAdapter.setState(0);
                break;
        }
    }

    /**
     * Builds a new DisplayData for each row in the current adapter order, with sortNum set to its
     * index and only id, type, icon, name and roomName copied. For example, a dragged order C, A,
     * B is sent as C=0, A=1, B=2. On error the screen stays in sort mode so the user can retry or
     * cancel.
     */
    private void sortItems() {

        List<DisplayData> displayDatas = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            DisplayData data = new DisplayData();
            DisplayData old = (DisplayData) mAdapter.getData().get(i).model;
            data.setSortNum(i);
            data.setId(old.getId());
            data.setType(old.getType());
            data.setIcon(old.getIcon());
            data.setName(old.getName());
            data.setRoomName(old.getRoomName());
            displayDatas.add(data);
        }

        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, bindType, displayDatas,new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                mAdapter.setState(0);
                // The list is already in index order, so sorting it again keeps the dragged order.
                mAdapter.setNewData(getItemBean(displayDatas));
                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);

                mTbLeftMenu.setVisibility(View.GONE);
                mTbBack.setVisibility(View.VISIBLE);
                mTbBack.setImageResource(R.mipmap.ic_back_black);
                resetEmptyView();

                resetNormalTitle();
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * Cancels sort mode by restoring the back arrow, state 0 and the normal title. It redraws the
     * list from the snapshot, sorted by the sortNum values its entries carry.
     */
    private void resetAsNormalState() {
        mTbLeftMenu.setVisibility(View.GONE);
        mTbBack.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);
        mAdapter.setState(0);
        resetNormalTitle();

        // The new ArrayList keeps the adapter from sharing the snapshot list, which the next sort
        // clears.
        mAdapter.setNewData(new ArrayList<>(sortList(oldItemBeans)));
        if (bindType == 1) {
            mTvGatewayTitle.setText(getString(R.string.x0061));
        } else {
            mTvGatewayTitle.setText(R.string.x0062);
        }
    }

    /**
     * Filled when sort mode starts and read only by resetAsNormalState.
     */
    private List<ItemBean> oldItemBeans = new ArrayList<>();

}
