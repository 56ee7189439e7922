/*
 * Shows a device's list of scenes and lets an admin bind one of them to the device command passed
 * in the intent, then save, replace or delete that binding. initVariables reads the device id, the
 * "condition_model" command and the "wid" extra, then starts loadAutoList. loadAutoList caches the
 * fetched list as JSON, and refreshUi parses that JSON back into single-choice rows. A nonzero wid
 * means an existing binding: save sends updateWisdom on the cached mWisdomModel, and the delete
 * row is offered. A zero wid means save sends addWisdom to create a new binding. Each successful
 * save or delete closes the screen.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SceneBindActivity extends BaseActionActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    private WisdomModel mWisdomModel;
    private int curDeviceId;
    private boolean isUpdate;
    private int wid;
    private View notDataView;
    @BindView(R.id.item_parent)
    RelativeLayout mItemParent;
    private ModeSelectAdapter modeSelectAdapter;
    private CmdConditionModel cmdConditionModel;

    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The value from getStartType is used as the device id for the cache lookup and for the
        // new condition in addWisdom.
        curDeviceId = getStartType();
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        cmdConditionModel = (CmdConditionModel) getIntent().getSerializableExtra("condition_model");
        wid = getIntent().getIntExtra("wid", 0);
        // A wid of 0 (no "wid" extra) selects create mode, and any other value selects edit mode,
        // so that wid is also the one deleted.
        isUpdate = wid != 0;
        if (isUpdate) {
            // mWisdomModel stays null in create mode, so refreshUi pre-checks no rows and
            // updateWisdom is never reached.
            mWisdomModel =  AutoManager.getInstance().getDeviceWisdom(curDeviceId, wid);
        }
        // The delete row is shown only when both edit mode and admin rights hold. A non-admin
        // opening wid 5 still sees it hidden.
        mItemParent.setVisibility((wid != 0 && deviceModel.isAdmin()) ? View.VISIBLE : View.GONE);
        if (!deviceModel.isAdmin()) {
            setTitleBar(getString(R.string.x_panel_associate_scene));
        } else {
            setTitleAndMenu(getString(R.string.x_panel_associate_scene), getString(R.string.common_btn_save));
        }
        // The adapter starts empty and is filled when loadAutoList succeeds.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
        // The parent is passed only for layout params, with attach false; refreshUi installs this
        // view when no row qualifies.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);

        loadAutoList();
    }

    private List<ItemBean> getItemBean() {
        return new ArrayList<>();
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is ignored when isCurrentHomeMember reports true, leaving the selection
                // unchanged.
                if (AppHelper.isCurrentHomeMember()) return;
                // Keeps the selection single: every row is cleared before the tapped one is set.
                // Tapping row 2 while row 0 is checked leaves only row 2 checked.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) itemBean.itemCheck = true;
                // The full redraw is needed because the previously checked row may be anywhere in
                // the list.
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList();
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onMenuViewClicked() {
        try {
            // Repeated taps on the menu within the debounce window are dropped, so one save
            // request goes out per burst of taps.
            if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
            WisdomModel wisdomModel = null;
            // The first checked row in list order is the one saved.
            for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
                ItemBean temp = modeSelectAdapter.getData().get(i);
                if (temp.itemCheck) {
                    wisdomModel = (WisdomModel) temp.model;
                    break;
                }
            }
            if (wisdomModel == null) {
                ToastUtils.show(R.string.x_panel_please_select_scene);
                return;
            }
            if (isUpdate)
                updateWisdom(wisdomModel);
            else
                addWisdom(wisdomModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关联新增智能
     */
    private void addWisdom(WisdomModel wisdomModel) {
        showProgress(R.string.global_tip_submit_ing);
        WisdomParameter.Builder builder = new WisdomParameter.Builder();
        // The name is the current time in milliseconds as text. The condition is this device's
        // command from condition_model. The picked scene's wid, cast to int, is attached as the
        // click implement.
        builder.setHid(AppHelper.getCurrentHomeModel().getHomeId())
                .setWisdomName(String.valueOf(System.currentTimeMillis()))
                .setWisdomType(4)
                .setAllDayEffective()
                .setAndOrRun(2)
                .putWisdomCondition(curDeviceId, cmdConditionModel.getCmdName(), cmdConditionModel.getCmdValue(), cmdConditionModel.getConditionAppointment())
                .relationWisdomClickImplement((int) wisdomModel.getWisdom().getWid(), null);
        // On success the screen closes. On error it stays open with the selection kept, so the
        // user can retry.
        SYSdk.getWisdomInstance().addWisdom(builder.create(), new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel wisdomModel) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    /**
     * 关联修改执行模式
     */
    private void updateWisdom(WisdomModel wisdomModel) {
        // These fields are set on mWisdomModel before it is sent, so whatever AutoManager returned
        // is what gets changed.
        mWisdomModel.getWisdom().setWisdomName(String.valueOf(System.currentTimeMillis()));

        // Any earlier relation list is replaced by the single picked wid. After saving wid 12,
        // refreshUi pre-checks only wid 12.
        mWisdomModel.getWisdom().setRelationWids(String.valueOf(wisdomModel.getWisdom().getWid()));
        try {
            // Every implement is pointed at the picked wid. Any exception here is printed and the
            // update is still sent.
            for (int i = 0; i < mWisdomModel.getWisdomImplements().size(); i++) {
                WisdomImplement wisdomImplement = mWisdomModel.getWisdomImplements().get(i);
                wisdomImplement.setId((int) wisdomModel.getWisdom().getWid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SYSdk.getWisdomInstance().updateWisdom(mWisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel wisdomModel) {
                dismissProgress();
                finish();
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
                // Runs after the general error handling, so a matching code both reports the error
                // and closes the screen.
                processWisdomNotExist(code);
            }
        });
    }

    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        // The query is sent with a default, unfilled parameter.
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                // A null refreshLayout means the views were unbound, so the result is dropped
                // without touching the UI or cache.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    String response = GsonUtils.getGson().toJson(wisdomModels);
                    // The list is stored as JSON under the user's auto cache key before the UI is
                    // rebuilt from that same text.
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), response);
                    refreshUi(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The refresh animation is stopped on failure too; the rows already shown are
                // kept.
                if (refreshLayout != null) refreshLayout.finishRefresh();
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    private void refreshUi(String response) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            // The TypeToken keeps the generic element type so Gson builds WisdomModel objects and
            // not maps.
            List<WisdomModel> infoList = new Gson().fromJson(response, type);
            // AutoManager receives the whole parsed list, including entries that are filtered out
            // of the rows.
            AutoManager.getInstance().initData(infoList);
            List<ItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                // Only type 1 entries become rows. Models of types 1, 4 and 1 give two rows.
                if (infoList.get(i).getWisdom().getWisdomType() == 1) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.itemTitle = infoList.get(i).getWisdom().getWisdomName();
                    itemBean.model = infoList.get(i);
                    // Matching is by whole comma-separated entries of the relationWids text, so with
                    // relationWids "12" only the item with wid 12 starts checked.
                    if (mWisdomModel != null && containsWid(mWisdomModel.getWisdom().getRelationWids(), String.valueOf(infoList.get(i).getWisdom().getWid()))) {
                        itemBean.itemCheck = true;
                    }
                    itemBeans.add(itemBean);
                }
            }

            // The previous rows are replaced, so every refresh rebuilds the checked state from
            // relationWids and drops any unsaved tap.
            modeSelectAdapter.setNewData(itemBeans);

            if (itemBeans.isEmpty()) modeSelectAdapter.setEmptyView(notDataView);
        } catch (Exception e) {
            // A parse or model error is printed and leaves the previous rows in place.
            e.printStackTrace();
        }
    }

    private boolean containsWid(String relationWids, String wid) {
        // Each entry is trimmed before comparing. "3, 12" matches wid "12", while "123" does not
        // match "12".
        for (String part : relationWids.split(",")) {
            if (part.trim().equals(wid)) return true;
        }
        return false;
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        // The int wid is widened to long for the dialog and the delete call.
        showRemoveDialog(wid);
    }

    /**
     * 移除联动弹框
     */
    private void showRemoveDialog(long wid) {
        // Deletion starts only from the dialog's confirm click, which shows progress first.
        new AlertMsgDialog(mContext, R.string.x0204,
                new FastClickOnClickListener() {
                    @Override
                    public void OnClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        removeAuto(wid);
                    }
                }).show();
    }

    private void removeAuto(long wid) {
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {
            @Override public void onSuccess(Object result) {
                // The local cache entry is removed and AutoManager's data is cleared before the
                // screen closes.
                AutoManager.getInstance().removeDeviceWisdom(wid);
                AutoManager.getInstance().clearData();
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                finish();
            }

            @Override public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
                processWisdomNotExist(code);
            }
        });
    }
    
    private void processWisdomNotExist(String code) {
        // Only this one exact code closes the screen; every other code leaves it open.
        if ("10164".equals(code)) {
            finish();
        }
    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        if (!admin) {
            setTitleBar(getString(R.string.x_panel_associate_scene));
        } else {
            setTitleAndMenu(getString(R.string.x_panel_associate_scene), getString(R.string.common_btn_save));
        }
    }
}
