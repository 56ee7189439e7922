/*
 * Lists the devices whose main device id equals the current modelId, with a hint showing how many
 * there are, and lets the user delete any of them through the SDK. onCreate turns off four
 * base-class behaviours before the base setup runs. initView inflates the layout and shows the
 * loading state, and initVariables then fills the adapter, writes the count hint and switches to
 * the content. A long press opens a multi-select dialog, and a successful delete updates the
 * adapter, the hint and the scan cache together. Online and offline notifications hide or show the
 * disconnected banner.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertSelectDeleteDeviceDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.panel.SelectDeviceAdapter;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * description :　双联网关
 */

public class DuplexGatewayActivity extends BaseControlActivity {


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rv_device)
    RecyclerView mRv;
    @BindView(R.id.rl_vew_container)
    RelativeLayout mRlVewContainer;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_disconn)
    RelativeLayout rlDisconn;

    SelectDeviceAdapter bindDeviceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so that they are already in place while the
        // base class's onCreate runs.
        this.isNeedShowLoadingDialog = false;
        this.isNeedToRefreshCountDown = false;
        this.isNeedToRefreshDeviceState = false;
        this.isNeedShowOfflineDialog = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duplex_gateway);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar();
        setLoadSir(mRlVewContainer);
        // Loading stays visible until initVariables calls showContent, once the list and hint are
        // ready.
        showLoading();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        // The adapter owns the list returned by getDeviceList, and the delete callback later edits
        // that same list through getData().
        bindDeviceAdapter = new SelectDeviceAdapter(R.layout.item_select_device_not_delete, getDeviceList(), false);
        mRv.setAdapter(bindDeviceAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // The count is formatted with Locale.ENGLISH so it prints with ASCII digits, and the grey
        // x0617 text is appended. For example, with 3 matching devices x0616 receives 3, and the
        // whole string is then parsed as HTML. The delete callback repeats the same steps.
        String format = String.format(Locale.ENGLISH, getString(R.string.x0616), bindDeviceAdapter.getData().size());
        String endFormat = format+AppHelper.getGaryString(getString(R.string.x0617));
        tvHint.setText(Html.fromHtml(endFormat));
        showContent();
    }


    private void updateRecycleView() {

    }

    /**
     * Scans the SDK's cached device list and keeps the id of each device whose main device id
     * equals modelId. If nothing matches, it returns an empty list and the hint shows a count of
     * 0.
     */
    private List<Integer> getDeviceList() {
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        List<Integer> list = new ArrayList<>();
        for (DeviceModel model : deviceList) {
            if (model.getMainDeviceId() == modelId) {
               list.add(model.getDeviceId());
            }
        }
        return list;
    }

    @Override
    public void onRetryBtnClick() {
        // Retrying only shows the loading state again and does not reload the list.
        showLoading();
    }

    /**
     * 初始化开与关
     */
    private void initOnOffView() {
        if (mIControlModel.isOnline()) {
            openView();
        } else {
            closeView();
        }
    }

    @Override
    protected void initListener() {
        // A long press on any row opens the dialog over all of the adapter's ids, not only the
        // pressed row. Returning true consumes the long press.
        bindDeviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AlertSelectDeleteDeviceDialog listDialog = new AlertSelectDeleteDeviceDialog(mContext, bindDeviceAdapter.getData(), new AlertSelectDeleteDeviceDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertSelectDeleteDeviceDialog listDialog, List<Integer> list) {
                        showProgress(R.string.global_tip_delete_ing, false);
                        SYSdk.getDeviceInstance().deleteDeviceList(list, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    dismissProgress();
                                    listDialog.dismiss();
                                    // removeAll drops every occurrence of each deleted id before
                                    // the adapter is refreshed and the count is recomputed.
                                    bindDeviceAdapter.getData().removeAll(list);
                                    bindDeviceAdapter.notifyDataSetChanged();
                                    String format = String.format(Locale.ENGLISH, getString(R.string.x0616), bindDeviceAdapter.getData().size());
                                    String endFormat = format+AppHelper.getGaryString(getString(R.string.x0617));
                                    tvHint.setText(Html.fromHtml(endFormat));
                                    // For each deleted id, the scan-cache entry is removed under
                                    // two keys: the id as a string and the unique flag derived
                                    // from the cached device model.
                                    for (int i = 0; i < list.size(); i++) {
                                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(list.get(i)));
                                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(SYSdk.getCacheInstance().getDeviceForId(list.get(i))));
                                    }
                                    postEvent(EventMsgObjFactory.createEventMsgObj(22221));
                                    ToastUtils.show(R.string.global_tip_delete_success);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String code, String error) {
                                // On failure the dialog stays open and the list is left unchanged.
                                dismissProgress();
                                AppHelper.processNetworkError(code, error);
                            }
                        });

                    }
                });
                listDialog.show();
                return true;
            }
        });
    }

    /**
     * notify to refresh the UI of the control model
     */
    @Override
    protected void notifyDeviceState() {
        try{
            // The control model processes the new state first, so initOnOffView reads the updated
            // online flag.
            mIControlModel.processDeviceStateInform();
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
        }
    }

    /**
     * online
     */
    @Override
    protected void notifyDeviceOnline() {

        // Returns early if no control model is loaded yet, leaving the banner as it is.
        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        rlDisconn.setVisibility(View.GONE);

    }

    /**
     * offline
     */
    @Override
    protected void notifyDeviceOffline() {
        //关闭界面
        closeView();
        // The disconnected banner stays visible until notifyDeviceOnline hides it.
        rlDisconn.setVisibility(View.VISIBLE);
    }


    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
    }


    /**
     * turn on the On-Off view
     */
    private void openView() {

    }

    /**
     * close the switch view
     */
    private void closeView() {


    }


    @OnClick({R.id.tb_setting})
    public void onViewClicked2(View view) {
        //防止重复点击弹出两个
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is destroyed only after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
}
