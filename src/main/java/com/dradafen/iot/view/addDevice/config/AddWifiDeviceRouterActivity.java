/*
 * Collects the router SSID and password that a device needs, then passes them on in the
 * "AddDeviceParams" extra to the next add-device screen. The SSID field follows the phone's
 * current Wi-Fi. It is read on resume, every 5 seconds by a Timer while the screen is visible, and
 * on event codes 100 and 105. The password is filled from shared preferences only when the saved
 * SSID matches. Pressing OK checks that Wi-Fi is on, warns about 5 GHz networks, validates the
 * password, stores or clears the remembered pair, and then picks the next activity from the fields
 * of mAddDeviceParams.
 */
package com.dradafen.iot.view.addDevice.config;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.fragment.ConnectionModeHelper;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.smart.bean.ProductItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

/**
 * 输入路由器密码和名称页面
 */
public class AddWifiDeviceRouterActivity extends BaseAddDeviceActivity {

    /**
     * Its checked state decides whether saveWifiConfig stores or removes the saved SSID/password
     * pair; initPwdView checks it whenever a non-empty saved password is shown.
     */
    @BindView(R.id.cb_rememb)
    CheckBox cbRememb;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.set_wifi)
    SuperEditText setWifi;

    /**
     * Polling pair for the SSID refresh; both are replaced on every onResume and cancelled in
     * onStop, so at most one poll runs while the screen is visible.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    MyOnGestureDetector gestureDetector;
    /**
     * Created on first use by showWifiDisableDialog and reused after that.
     */
    AlertMsgDialog mAlertWiFiDisableMsgDialog;

    /**
     * Product id resolved once in initView; startWifiConfig uses it to look up the product's
     * connection modes.
     */
    String curPid = null;
    // 权限请求结果回调
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() { // 权限成功才执行

        }

        @Override
        public void onDeny(String permission, int position) { // 权限被拒绝

        }

        @Override
        public void onGuarantee(String permission, int position) {  // 已授权权限

        }

        // Only this callback has behaviour: denied permissions are reported to the user through a
        // failure dialog.
        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissions) { // 权限被拒绝的列表
            PermissionUtils.showPermissionFailedDialog(permissions, AddWifiDeviceRouterActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi);
        ButterKnife.bind(this);
        if (AppHelper.isSYKJCustomApp()) {
            initBlackStatusBar();
            setWifi.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.getEdContent().clearFocus();
            setPwd.getEdContent().setCursorVisible(false);
            setPwd.getEdContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPwd.getEdContent().setCursorVisible(true);
                }
            });
        }
        // The remaining setup runs for every app variant, after the optional styling above.
        setPwd.setInputFilter(new CustomInputFilter(63));
        setRightMenuGone();
        checkLocationPermission();
        // Picks the pid in priority order: the scan result's pid when the add type is scan and a
        // result exists, then the QR info's pid when the type is QR code, otherwise the pid stored
        // directly in the params.
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
            curPid = mAddDeviceParams.getGtScanResult().getPid();
        } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
            curPid = mAddDeviceParams.getQRInfo().getPID();
        } else {
            curPid = mAddDeviceParams.getPid();
        }
    }

    /**
     * 检测并请求定位权限
     */
    private void checkLocationPermission() {
        List<PermissionItem> permissions = new ArrayList<>();
        // A single fine-location permission is requested; a refusal arrives in
        // permissionCallback.onFinishDenyPermissions.
        permissions.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        //权限的请求，其中传入的Context需要是Activity类型
        HiPermission.create(mContext)
                .permissions(permissions)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_input_wifi_title));
        registerEventBus();
        // Prompts only when GPS is off and the SDK level is 28 or higher; the dialog button opens
        // the system location settings.
        if (!ScanWifiDeviceTask.isGpsOpen(this) && Build.VERSION.SDK_INT > 27) {
            AlertMsgDialog alertMsgDialog = new AlertMsgDialog(this, getString(R.string.dialog_msg_open_gps), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanWifiDeviceTask.startLocationSettingPage(AddWifiDeviceRouterActivity.this);
                }
            });
            alertMsgDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true so a changed network can also refresh the password field from storage.
        initSSID(true);
        if (mTimer != null) mTimer.cancel();
        if (mTimerTask != null) mTimerTask.cancel();
        // TimerTask runs on the Timer's own thread, so it posts the refresh to the UI thread
        // before touching views.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSSID(false);
                    }
                });
            }
        };
        // First run is immediate, then every 5000 ms. These ticks pass false, so they update only
        // the SSID field and never overwrite a typed password.
        mTimer.schedule(mTimerTask, 0, 5000);

    }

    /**
     * 读取当前连接的wifi，ssid未变化时不覆盖已输入的密码
     *
     * @param changePwd 是否刷新密码显示
     */
    private void initSSID(boolean changePwd) {
        try {
            // Compares the field with the live SSID, ignoring case. When they match, the password
            // is left alone. Example: field "Home", phone on "home", and onResume's true becomes
            // false. Any exception is only printed.
            String curSSID = checkSSIDValid(WiFiUtil.getInstance(getApplicationContext()).getSSID());
            String currentSSID = setWifi.getEditText();
            LogUtil.d(TAG, "initSSID() called with: currentSSID = [" + currentSSID + "]  curSSID=" + curSSID);
            if (currentSSID.equalsIgnoreCase(curSSID))
                initSSID(curSSID, false);
            else
                initSSID(curSSID, changePwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测wifi对应的密码是否保存
     */
    private String checkSavePwd(String ssid) {
        // Returns the stored password only when the stored SSID equals this one exactly and
        // case-sensitively; a null SSID or a mismatch gives "".
        String saveSSID = (String) SPUtil.get(mContext, "data_save_wifi_ssid", "");
        if (ssid != null && saveSSID != null && saveSSID.equals(ssid)) {
            return (String) SPUtil.get(mContext, "data_save_wifi_pwd", "");
        }
        return "";
    }

    /**
     * ssid显示
     */
    private void initSSIDView(String ssid) {
        // A null or empty SSID leaves the field unchanged; otherwise the field is filled and made
        // read-only, so the SSID comes only from the phone's connection.
        if (ssid!= null && !ssid.isEmpty()) {
            setWifi.setEditText(ssid);
            setWifi.setEnable(false);
        }
    }

    /**
     * 密码显示
     */
    private void initPwdView(String savePwd) {
        // An empty saved password clears the field and unchecks the remember box; a non-empty one
        // fills the field, moves the selection and checks the box.
        if (savePwd != null) {
            setPwd.setEditText(savePwd);
            setPwd.setSelection();
            cbRememb.setChecked(!savePwd.isEmpty());
        }
    }

    @Override
    protected void initListener() {
        gestureDetector = new MyOnGestureDetector();
        findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(AddWifiDeviceRouterActivity.this);
            }
        });
        if (findViewById(R.id.scrollView) != null)
            findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
                // Built once per listener, with the activity's single-tap handler.
                private final GestureDetector detector = new GestureDetector(AddWifiDeviceRouterActivity.this, gestureDetector);

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch events pass through a GestureDetector, so only confirmed taps reach
                    // onSingleTapConfirmed and hide the keyboard. The event is not consumed, so
                    // the scroll view still scrolls.
                    detector.onTouchEvent(event);
                    return false;
                }
            });
        if (findViewById(R.id.ll_attention) != null)
            findViewById(R.id.ll_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputUtils.hideInput(AddWifiDeviceRouterActivity.this);
                }
            });
        // The read-only SSID field is covered by this view. Tapping it opens the system Wi-Fi
        // settings, and a failure to launch is only printed.
        findViewById(R.id.set_wifi_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only codes 100 and 105 are handled; each re-reads the SSID and allows the password to
        // refresh. Any other code is ignored.
        switch (event.what) {
            case 100:
            case 105:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                initSSID(true);
                break;
        }
    }

    private void initSSID(String ssid, boolean changePwd) {
        try {
            // With Wi-Fi off, the SSID is cleared and a hint is shown, but the password field is
            // kept.
            if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
                return;
            }
            if (ssid != null) {
                // An SSID containing "unknown ssid" counts as no usable network, so both fields
                // are cleared.
                if (ssid.contains("unknown ssid")) {
                    setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                    setWifi.setEditText("");
                    setPwd.setEditText("");
                    return;
                }
                ssid = checkSSIDValid(ssid);
                String curPwd = checkSavePwd(ssid);
                initSSIDView(ssid);
                // When changePwd is false, only the SSID view is updated.
                if (changePwd)
                    initPwdView(curPwd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWifiDisableDialog() {
        String msg = getString(R.string.nearby_device_page_error1);
        // The dialog is built once; later calls reset its text and click action only when it is
        // not already showing, so the same dialog is never stacked.
        if (mAlertWiFiDisableMsgDialog == null) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, msg, v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else if (!mAlertWiFiDisableMsgDialog.isShowing()) {
            mAlertWiFiDisableMsgDialog.getMessageTextView().setText(msg);
            mAlertWiFiDisableMsgDialog.setOnClickListener(v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();

        }
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok))
            return;
        String wifi = setWifi.getEditText();
        String pwd = setPwd.getEditText().trim();
        boolean isSave = cbRememb.isChecked();
        // The Wi-Fi check runs before the 5 GHz check. On 5 GHz, one dialog button continues with
        // the values captured above through doNext and the other calls gotoWifiConnectActivity.
        if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
            showWifiDisableDialog();
            return;
        }
        if (WiFiUtil.getInstance(getApplicationContext()).is5GHZWifi()) {
            new AlertMsgDialog(this, "", R.string.add_wifi_device2_5g_tip, R.string.ap_config_dialog_ok_text, R.string.add_wifi_continue,
                    v -> doNext(wifi, pwd, isSave),
                    v -> gotoWifiConnectActivity()).show();
        } else {
            doNext(wifi, pwd, isSave);
        }
    }

    private void doNext(String wifi, String pwd, boolean isSave) {
        // The SSID is checked untrimmed, while the password was trimmed before this call.
        if (wifi.isEmpty()) {
            ToastUtils.show(getString(R.string.add_device_first_connect_router));
            return;
        }
        // A non-empty password shorter than 8 characters is rejected; for example, "abc1234" (7)
        // shows a toast. An empty password goes on only after the user confirms the open-network
        // dialog.
        if (!pwd.isEmpty() && pwd.length() < 8) {
            ToastUtils.show(getString(R.string.add_wifi_device2_pwd_less_8));
            return;
        }
        if (pwd.isEmpty()) {
            AlertMsgDialog msgDialog = new AlertMsgDialog(this, getString(R.string.add_wifi_device2_router_no_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiConfig(wifi, pwd, isSave);
                }
            });
            msgDialog.show();
            return;
        }
        startWifiConfig(wifi, pwd, isSave);
    }

    private void startWifiConfig(String wifi, String pwd, boolean isSave) {
        try {
            // The pair is saved or cleared before routing, so the choice persists even if starting
            // the next screen fails.
            saveWifiConfig(wifi,pwd, isSave);
            Intent intent = null;
            // Checked in this order: a serial number means a camera flow (supportAp 2 goes to
            // camera config, anything else to the camera prompt); a cable device uses add method 2
            // or 3; manual-AP type goes to AP recovery; everything else is routed by the product's
            // connection modes.
            if (mAddDeviceParams != null && !TextUtils.isEmpty(mAddDeviceParams.getSerialNoStr())) {
                if (mAddDeviceParams.getSupportAp() == 2) {
                    intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
                } else {
                    intent = new Intent(mContext, AddCameraDevicePromptActivity.class);
                }
            } else if (mAddDeviceParams.isCableDevice()) {
                mAddDeviceParams.setRouterSSID(wifi);
                mAddDeviceParams.setRouterPassword(pwd);
                if (mAddDeviceParams.getAddMethod() == 2) {
                    intent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                } else if (mAddDeviceParams.getAddMethod() == 3) {
                    intent = new Intent(this, ConnectDeviceAPActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                }
                // The cable branch starts its own activity and returns early; an add method other
                // than 2 or 3 starts nothing.
                return;
            } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_WIFI_DEVICE_TYPE_MENUAL_AP) {
                intent = new Intent(mContext, AddApDeviceRecoveryActivity.class);
            } else {
                ProductItemBean itemBean = AppHelper.getProductModel(curPid);
                // A Bluetooth-only product goes to BLE config when both a scan result and an
                // advertising device are present. Otherwise it goes to the mesh scan, flagged to
                // look for BLE Wi-Fi devices.
                if (ConnectionModeHelper.isBluetoothOnlyDevice(itemBean.getConnectionModes())) {
                    if (mAddDeviceParams.getGtScanResult() != null && mAddDeviceParams.getAdvertisingDevice() != null) {
                        intent = AppHelper.getAddDeviceIntent(this,AddDeviceConfigWithBleActivity.class);
                    } else {
                        intent = AppHelper.getAddDeviceIntent(this,ScanMeshDeviceActivity.class);
                        intent.putExtra("isScanBleWifiDevice", true);
                    }
                } else {
                    intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
                }
            }
            if (mAddDeviceParams == null) {
                mAddDeviceParams = new AddDeviceParams();
            }
            // Router credentials are copied into the params for every branch that reaches this
            // point, just before the shared launch.
            mAddDeviceParams.setRouterSSID(wifi);
            mAddDeviceParams.setRouterPassword(pwd);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked: both keys are overwritten with this pair. Unchecked: both keys are removed, so any
     * earlier remembered network is forgotten as well.
     */
    private void saveWifiConfig(String wifi, String pwd,boolean isSave) {
        // 保存wifi配置
        if (isSave) {
            SPUtil.put(getApplicationContext(), "data_save_wifi_ssid", wifi);
            SPUtil.put(getApplicationContext(), "data_save_wifi_pwd", pwd);

        } else {
            SPUtil.remove(getApplicationContext(), "data_save_wifi_ssid");
            SPUtil.remove(getApplicationContext(), "data_save_wifi_pwd");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops SSID polling while the screen is not visible; onResume builds a fresh timer.
        if (mTimer != null) mTimer.cancel();
        if (mTimerTask != null) mTimerTask.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Consumes confirmed single taps on the scroll view to hide the soft keyboard; scrolls and
     * double taps are left alone.
     */
    private class MyOnGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            InputUtils.hideInput(AddWifiDeviceRouterActivity.this);
            return true;
        }
    }

    @OnClick(R.id.tv_wifi_distinguish_hint)
    public void onViewClicked2() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_wifi_distinguish_hint))
            return;
        // Opens the in-app web page that explains how to tell Wi-Fi frequency bands apart, with
        // its title passed in the "title" extra.
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.add_wifi_how_to_distinguish_wifi));
        String url = "http://file.example/app/judgment_wifi_frequency.html";
        intent.putExtra("url", url);
        startActivity(intent);

    }
}
