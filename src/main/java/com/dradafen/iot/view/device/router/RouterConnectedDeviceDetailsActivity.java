/*
 * Shows and edits one client device connected to a router, picked by the MAC passed in the
 * "DevMAC" extra. refreshData asks the router for that device, keeps the first parsed entry in
 * mConnectDeviceBean, and updateViews copies the entry onto the screen on the UI thread. Admin
 * users can rename the device, open the speed-limit and child time-limit screens, switch its
 * blacklist state, and delete it while it is offline. Each write goes through RouterCmd and, on
 * success, may post EventRouter code 80004. Login success and codes 80005 and 80006 from the base
 * class trigger a reload.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterDeviceSetting;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDevices;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Class describe：路由器连接设备详情
 */
public class RouterConnectedDeviceDetailsActivity extends BaseRouterActivity {

    @BindView(R.id.tv_download_speed)
    TextView mTvDownloadSpeed;
    @BindView(R.id.tv_upload_speed)
    TextView mTvUploadSpeed;
    @BindView(R.id.tv_access_type)
    TextView mTvAccessType;
    @BindView(R.id.tv_mac_address)
    TextView mTvMacAddress;
    @BindView(R.id.tv_ip_address)
    TextView mTvIpAddress;
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem mSsiUpdateName;
    @BindView(R.id.ssi_speed_limit)
    DeviceSettingItem mSsiSpeedLimit;
    @BindView(R.id.ssi_children_connect)
    DeviceSettingItem mSsiChildrenConnect;
    @BindView(R.id.ssi_allow_connect)
    DeviceSettingItem mSsiAllowConnect;
    /**
     * Cast from the control model in initVariables; its isAdmin result decides which controls are
     * offered.
     */
    DeviceModel deviceModel;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * MAC of the device on screen. Every RouterCmd call in this class uses it as the key.
     */
    String mac;

    /**
     * Latest device entry from the router. It stays null until the first successful refresh, and
     * several handlers return early while it is null.
     */
    ConnectDeviceBean mConnectDeviceBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connect_device_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0103));
        initBlackStatusBar();

        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mac = getIntent().getStringExtra("DevMAC");
        deviceModel = (DeviceModel) mIControlModel.getControlModel();
        // Non-admins see the items without their next arrow and without the delete button. The
        // click handler rejects them as well.
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiSpeedLimit.setItemNextGone(false);
            mSsiChildrenConnect.setItemNextGone(false);
            mBtnDelete.setVisibility(View.GONE);

        }

        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Asks for the device list filtered by this MAC. The reply content is parsed as JSON into
        // ConnectDevices.
        RouterCmd.getDeviceList(mIControlModel.getControlModelId(), 1, mac, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                try {
                    LogUtil.d(TAG, "onSuccess() called with: content = [" + content + "]");
                    Type type = new TypeToken<ConnectDevices>() {
                    }.getType();
                    ConnectDevices connectDevices = new Gson().fromJson(content, type);
                    List<ConnectDeviceBean> connectDeviceBeans = connectDevices.getDevList();
                    // A missing or empty list leaves the previous bean and the views unchanged.
                    if (connectDeviceBeans == null || connectDeviceBeans.size() == 0) {
                        return;
                    }
                    // Only the first entry is used because the request already named a single MAC.
                    mConnectDeviceBean = connectDeviceBeans.get(0);
                    updateViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }


    /**
     * 更新视图
     */
    private void updateViews() {
        if (mConnectDeviceBean == null) return;
        // Runs from the network callback, so all view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitleBar(mConnectDeviceBean.getDevName());
                // Each rate is formatted with one decimal and gets " Kbps" appended. For example,
                // a rate of 12.345 becomes "12.3" and then "12.3 Kbps".
                String uSpeed = String.format(Locale.CHINESE, "%.1f", Double.valueOf(mConnectDeviceBean.getDsrate()));
                uSpeed = uSpeed += " Kbps";

                String downSpeed = String.format(Locale.CHINESE, "%.1f", Double.valueOf(mConnectDeviceBean.getUsrate()));
                downSpeed = downSpeed += " Kbps";

                SpannableString spannableString = new SpannableString(uSpeed);
                // The span starts at the length of the bare number, so only the " Kbps" suffix is
                // drawn at 13dp. For "12.3 Kbps" it covers indexes 4 to 9, end exclusive.
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(App.getApp(), 13)), String.format(Locale.CHINESE, "%.1f", Double.valueOf(mConnectDeviceBean.getDsrate())).length(), uSpeed.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvDownloadSpeed.setText(spannableString);

                SpannableString spannableString1 = new SpannableString(downSpeed);
                spannableString1.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(App.getApp(), 13)), String.format(Locale.CHINESE, "%.1f", Double.valueOf(mConnectDeviceBean.getUsrate())).length(), downSpeed.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvUploadSpeed.setText(spannableString1);

                // An access type of 1 shows 5GHz; any other value shows 2.4GHz.
                mTvAccessType.setText(getString(R.string.x0104) + ((mConnectDeviceBean.getAccessType() == 1) ? "5GHz" : "2.4GHz"));
                mTvMacAddress.setText("MAC:" + mConnectDeviceBean.getDevMac());
                // An online value of 1 picks string x0135; any other value picks x0136.
                mTvOnline.setText(getString(R.string.x0105) + ((mConnectDeviceBean.getOnline() == 1) ? getString(R.string.x0135) : getString(R.string.x0136)));
                mTvIpAddress.setText(getString(R.string.x0106) + mConnectDeviceBean.getIp());
                mSsiUpdateName.setItemContent(mConnectDeviceBean.getDevName());
                mSsiSpeedLimit.setItemContent(getString(mConnectDeviceBean.getRateLimitEnable() == 0 ? R.string.x0110 : R.string.x0111));
                mSsiChildrenConnect.setItemContent(getString(mConnectDeviceBean.getChildEnable() == 0 ? R.string.common_clock_page_un_set : R.string.x0112));
                // The toggle is shown on when the blacklist value is 0.
                mSsiAllowConnect.setToggleIcon(mConnectDeviceBean.getBlacklist() == 0);
                // The delete button is only ever made visible here, never hidden again: it appears
                // for an offline device when the user is admin.
                if (mConnectDeviceBean.getOnline() == 0 && deviceModel.isAdmin()) {
                    //离线的状态
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSsiAllowConnect.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent before a refresh has filled the bean.
                if (mConnectDeviceBean == null) return;
                RouterDeviceSetting routerDeviceSetting = new RouterDeviceSetting();
                routerDeviceSetting.setDeviceMac(mac);
                // Requests the opposite state: blacklist is set true unless the current value is
                // 1.
                routerDeviceSetting.setDeviceBlacklist(mConnectDeviceBean.getBlacklist() == 1 ? false : true);
                RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), routerDeviceSetting, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object content) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.global_tip_save_success);

                                // The bean still holds the old value here. If it was 0, the device
                                // is now blocked, so other screens are told through code 80004 and
                                // this screen closes. Otherwise the bean and the toggle are set
                                // back to allowed locally, without a reload.
                                if (mConnectDeviceBean.getBlacklist() == 0) {
                                    //如果老的是允许状态：现在就是禁止状态
                                    EventBus.getDefault().post(new EventRouter(80004));
                                    finish();
                                } else {
                                    //如果老的是移除状态：现在修改为允许状态
                                    mConnectDeviceBean.setBlacklist(0);
                                    mSsiAllowConnect.setToggleIcon(mConnectDeviceBean.getBlacklist() == 0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.processNetworkError(errorCode, error);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // Exceptions from processing the state report are printed and ignored.
        try {
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released after the base class's own teardown.
        mIControlModel.destroy();
    }


    @OnClick({R.id.ssi_update_name, R.id.ssi_speed_limit, R.id.ssi_children_connect, R.id.btn_delete})
    public void onViewClicked(View view) {

        //非管理员不可操作
        DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
        // A null model lets the click through; only a model that reports non-admin blocks it.
        if (deviceModel != null) {
            if (!deviceModel.isAdmin()) return;
        }
        switch (view.getId()) {
            case R.id.ssi_update_name:
                doUpdateName();
                break;
            case R.id.ssi_speed_limit:
                Intent intent = new Intent(RouterConnectedDeviceDetailsActivity.this, RouterSpeedLimitActivity.class);
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", 2);
                intent.putExtra("ConnectDeviceBean", mConnectDeviceBean);
                startActivity(intent);
                break;
            case R.id.ssi_children_connect:
                if (mConnectDeviceBean == null) break;
                // If child control is not enabled and no rules exist, the user goes straight to
                // the rule editor, flagged as coming from this page. Otherwise the user sees the
                // list of existing rules for this MAC.
                if (mConnectDeviceBean.getChildEnable() != 1 && mConnectDeviceBean.getChildListCount() == 0) {
                    Intent timeLimitIntent = new Intent(RouterConnectedDeviceDetailsActivity.this, RouterDeviceTimeLimitSetActivity.class);
                    timeLimitIntent.putExtra("intentCode", mIControlModel.getControlModelId());
                    timeLimitIntent.putExtra("CONTROL_TYPE", 2);
                    timeLimitIntent.putExtra("intentCode1", mConnectDeviceBean.getDevMac());
                    timeLimitIntent.putExtra("isFromDetailPage", true);
                    startActivity(timeLimitIntent);
                } else {
                    startActivity(RouterDeviceTimeLimitListActivity.class, mIControlModel.getControlModelId(), 2, mConnectDeviceBean.getDevMac());
                }
                break;
            case R.id.btn_delete:
                doDeleteOfflineDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 删除离线设备
     */
    private void doDeleteOfflineDevice() {

        RouterCmd.deleteOfflineDevice(mIControlModel.getControlModelId(), mac, new ResultCallBack() {
            @Override
            public void onSuccess(Object content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes this screen because the device has been deleted. Code 80004 then
                        // lets other router screens react to the change.
                        finish();
                        EventBus.getDefault().post(new EventRouter(80004));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    /**
     * 更新名称
     */
    public void doUpdateName() {
        try {
            // The admin check is repeated because this method is public and can be reached without
            // going through onViewClicked.
            DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
            if (deviceModel != null) {
                if (!deviceModel.isAdmin()) return;
            }
            // The dialog opens with the name currently shown in the item.
            final AlertEditDialog alertEditDialog = new AlertEditDialog(this, mSsiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(final String text) {
                    // An empty or whitespace-only name is rejected with a toast. The dialog stays
                    // open, because dismiss is only reached after both checks pass.
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }
                    // A name that fails the length check is rejected the same way, with the dialog
                    // still open.
                    if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    alertEditDialog.dismiss();
                    changeName(text, false);
                }
            });

            alertEditDialog.setView(new EditText(this));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the new name and the MAC. On success the item, the cached bean and other screens
     * (through code 80004) are updated without fetching the device again.
     */
    private void changeName(final String text, boolean isGroup) {
        RouterDeviceSetting routerDeviceSetting = new RouterDeviceSetting();
        routerDeviceSetting.setDeviceName(text);
        routerDeviceSetting.setDeviceMac(mac);
        RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), routerDeviceSetting, new ResultCallBack() {
            @Override
            public void onSuccess(Object content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.global_tip_save_success);
                        mSsiUpdateName.setItemContent(text);
                        mConnectDeviceBean.setDevName(text);
                        EventBus.getDefault().post(new EventRouter(80004));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // After a fresh login the device entry is fetched again, because earlier requests may have
        // failed.
        refreshData();
    }

    @Override
    protected void onConnectDeviceInfoChanged(int what) {
        // Only codes 80005 and 80006 reload here. Code 80004, which this screen posts after its
        // own changes, does not.
        if (what == 80005 || what == 80006) {
            refreshData();
        }
    }
}
