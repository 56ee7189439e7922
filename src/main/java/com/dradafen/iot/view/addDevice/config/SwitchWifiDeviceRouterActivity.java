/*
 * Lets the user pick the router network and password for moving an existing device to another
 * Wi‑Fi, then opens AddWifiDeviceRecoveryActivity with an AddDeviceParams holding the SSID,
 * password, product id and a switch flag. The SSID field is filled read-only from the phone's
 * current connection: on resume, every 5 seconds from a Timer posted to the UI thread, and on
 * event bus codes 100 and 105. onStop cancels that timer. A remembered password, kept through
 * SPUtil under data_save_wifi_ssid and data_save_wifi_pwd, is restored only when the stored SSID
 * matches the current one. The confirm button checks that Wi‑Fi is on, warns on 5 GHz, rejects
 * passwords of 1 to 7 characters and asks before using an empty one, then saves or clears the
 * remembered pair before starting.
 */
package com.dradafen.iot.view.addDevice.config;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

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
 * 切换Wifi页
 */
public class SwitchWifiDeviceRouterActivity extends BaseAddDeviceActivity {

    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.set_wifi)
    SuperEditText setWifi;
    @BindView(R.id.cb_rememb)
    CheckBox cbRememb;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Both are replaced on every onResume, after any old timer is cancelled, and cancelled in
     * onStop. So at most one refresh schedule runs while the page is visible.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Created once by showWifiDisableDialog and reused on later calls.
     */
    AlertMsgDialog mAlertWiFiDisableMsgDialog;
    /**
     * Set from getStartType() in initView; startWifiConfig uses it as the id for the cached
     * DeviceModel lookup, which supplies the product id.
     */
    int curDid;
    MyOnGestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        // Only for this app variant: margins are adjusted, and the password cursor stays hidden
        // until the field is tapped.
        if (AppHelper.isSYKJCustomApp()) {
            // 状态栏颜色
            initBlackStatusBar();
            setWifi.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            // 使密码栏失去焦点，且不显示光标
            setPwd.getEdContent().clearFocus();
            setPwd.getEdContent().setCursorVisible(false);
            // 点击密码栏时显示光标
            setPwd.getEdContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 使可见
                    setPwd.getEdContent().setCursorVisible(true);
                }
            });
        }

        //设置Wifi密码过滤
        setPwd.setInputFilter(new CustomInputFilter(63));
        setRightMenuGone();

        // Android hides the connected SSID from apps without fine location permission, so it is
        // requested here. Denials go to PermissionUtils.showPermissionFailedDialog.
        checkLocationPermission();

        curDid = getStartType();
    }

    private void checkLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.x0654));
        registerEventBus();
        // Only on API 28 and above does switched-off location also hide the SSID, so the GPS
        // prompt is limited to those versions. Its button opens the location settings page.
        if (!ScanWifiDeviceTask.isGpsOpen(this) && Build.VERSION.SDK_INT > 27) {
            AlertMsgDialog alertMsgDialog = new AlertMsgDialog(this, getString(R.string.dialog_msg_open_gps),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScanWifiDeviceTask.startLocationSettingPage(SwitchWifiDeviceRouterActivity.this);
                        }
                    });
            alertMsgDialog.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first read passes true so a remembered password is restored, for example after
        // returning from Wi‑Fi settings. Timer ticks pass false so they never overwrite a password
        // the user is typing.
        initSSID(true);

        if (mTimer != null) {
            mTimer.cancel();
        }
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
        // 每5秒刷新一次当前连接的wifi
        mTimer.schedule(mTimerTask, 0, 5000);
    }

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
            PermissionUtils.showPermissionFailedDialog(permissionItems, SwitchWifiDeviceRouterActivity.this);
        }

    };
    /**
     * If the field already shows the current SSID, compared case-insensitively, the password is
     * left alone even when changePwd is true. For example, field "Home" with the phone on "home"
     * reloads nothing. Any exception is printed and ignored.
     */
    private void initSSID(boolean changePwd) {
        try {
            String curSSID = checkSSIDValid(WiFiUtil.getInstance(getApplicationContext()).getSSID());
            String currentSSID = setWifi.getEditText();
            LogUtil.d(TAG, "initSSID() called with: currentSSID = [" + currentSSID + "]  curSSID=" + curSSID);

            if (currentSSID.equalsIgnoreCase(curSSID)) {
                initSSID(curSSID, false);
                return;
            }
            //初始化路由器ssid
            initSSID(curSSID, changePwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored password only when the stored SSID equals ssid exactly, case-sensitive.
     * Otherwise it returns "". Example: saved "Home"/"12345678" gives "12345678" for "Home" but ""
     * for "home".
     */
    private String checkSavePwd(String ssid) {
        String saveSSID = (String) SPUtil.get(mContext, "data_save_wifi_ssid", "");
        String pwd = "";
        if (ssid != null && saveSSID != null && saveSSID.equals(ssid))
            pwd = (String) SPUtil.get(mContext, "data_save_wifi_pwd", "");
        return pwd;
    }

    /**
     * A null or empty SSID leaves the field as it is. A real one is locked, so the network can
     * only change through the Wi‑Fi settings shadow view.
     */
    private void initSSIDView(String ssid) {
        if (ssid != null && !ssid.isEmpty()) {
            setWifi.setEditText(ssid);
            setWifi.setEnable(false);
        }

    }

    /**
     * The remember box is checked exactly when the restored password is non-empty. checkSavePwd
     * never returns null, so a non-matching SSID clears the field and unchecks the box.
     */
    private void initPwdView(String savePwd) {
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
                InputUtils.hideInput(SwitchWifiDeviceRouterActivity.this);
            }
        });
        // Looked up with a null check, so the listener is attached only when the layout contains
        // this view.
        if (findViewById(R.id.scrollView)!=null) {
            findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch on the scroll view hides the keyboard; the event is passed on so
                    // the view can still scroll.
                    gestureDetector.onSingleTapConfirmed(event);
                    return false;
                }
            });
        }
        if (findViewById(R.id.ll_attention)!=null) {
            findViewById(R.id.ll_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputUtils.hideInput(SwitchWifiDeviceRouterActivity.this);
                }
            });
        }

        // wifi切换
        findViewById(R.id.set_wifi_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiSettingsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both codes trigger a full SSID re-read with password restore. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 100:
            case 105: {
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                initSSID(true);
                break;
            }

        }
    }


    /**
     * 切换路由器的名
     *
     * @param ssid 根据SSID名 校验更换密码
     */
    private void initSSID(String ssid, boolean changePwd) {
        try {
            // With Wi‑Fi off, the SSID is cleared and the connect hint is shown, but the password
            // is kept. An SSID containing "unknown ssid" also clears the password.
            if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
                return;
            }
            if (ssid != null) {
                if (ssid.contains("unknown ssid")) {
                    setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                    setWifi.setEditText("");
                    setPwd.setEditText("");
                    return;
                }
                String curSSID = checkSSIDValid(ssid);
                String curPwd = checkSavePwd(curSSID);
                initSSIDView(curSSID);
                // The password view is touched only when changePwd is true. The SSID view updates
                // regardless.
                if (changePwd) initPwdView(curPwd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * While the dialog is showing, further calls do nothing. Once it is dismissed, its message and
     * settings listener are reset and it is shown again.
     */
    public void showWifiDisableDialog() {
        String msg = getString(R.string.nearby_device_page_error1);
        if (mAlertWiFiDisableMsgDialog == null) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, msg,
                    view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else {
            // 弹框显示，不做操作
            // 弹窗消失，更新信息，并再次显示
            if (!mAlertWiFiDisableMsgDialog.isShowing()) {
                mAlertWiFiDisableMsgDialog.getMessageTextView().setText(msg);
                mAlertWiFiDisableMsgDialog.setOnClickListener(view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
                mAlertWiFiDisableMsgDialog.show();
            }
        }
    }




    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // A rapid second tap on bt_ok is dropped before any checks run.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;

        String wifi = setWifi.getEditText();
        // The password is trimmed but the SSID is not, so "  abc  " counts as 3 characters in
        // doNext.
        String pwd = setPwd.getEditText().trim();
        boolean isSave = cbRememb.isChecked();
        if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
            showWifiDisableDialog();
            return;
        }
        // On 5 GHz, one dialog button still continues through doNext with the values captured
        // above. The other goes to gotoWifiConnectActivity.
        if (WiFiUtil.getInstance(getApplicationContext()).is5GHZWifi()) {
            // 5G网络提示
            new AlertMsgDialog(this, "", R.string.add_wifi_device2_5g_tip, R.string.ap_config_dialog_ok_text, R.string.add_wifi_continue,
                    view -> {
                        doNext(wifi, pwd, isSave);
                    },
                    view -> {
                        gotoWifiConnectActivity();
                    }).show();
        } else {
            doNext(wifi, pwd, isSave);
        }

    }

    /**
     * Rules in order: empty SSID shows a toast; 1 to 7 characters shows a too-short toast; empty
     * asks for confirmation first; 8 or more proceeds. Example: "abc" shows a toast, "" opens the
     * dialog, "abcdefgh" starts configuration.
     */
    private void doNext(String wifi, String pwd, boolean isSave) {
        if (wifi.isEmpty()) {
            ToastUtils.show(getString(R.string.add_device_first_connect_router));
        } else if (!pwd.isEmpty() && pwd.length() < 8) {
            ToastUtils.show(getString(R.string.add_wifi_device2_pwd_less_8));
        } else {
            if (pwd.isEmpty()) {
                AlertMsgDialog msgDialog = new AlertMsgDialog(this, getString(R.string.add_wifi_device2_router_no_pwd),
                        new View.OnClickListener() {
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
    }

    private void startWifiConfig(String wifi, String pwd, boolean isSave) {
        try {
            // The remember choice is saved before the lookup and navigation. It persists even if
            // those fail, and their exceptions are printed while the page stays open.
            saveWifiConfig(wifi, pwd, isSave);
            // 跳转wifi正在配网
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDid);
            Intent intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
            mAddDeviceParams = new AddDeviceParams();
            mAddDeviceParams.setRouterSSID(wifi);
            mAddDeviceParams.setRouterPassword(pwd);
            mAddDeviceParams.setPid(deviceModel.getProductId());
            // Marks the parameters as a network switch rather than a fresh add for the recovery
            // activity.
            mAddDeviceParams.setSwitchWifi(true);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存wifi信息
     */
    private void saveWifiConfig(String wifi, String pwd, boolean isSave) {
        //记住密码
        if (isSave) {
            // Checked: the pair overwrites any earlier saved pair. Unchecked: both keys are
            // removed, so a password saved for a different network is forgotten too.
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
        // Both are cancelled. The next onResume builds new ones, so there are no refreshes while
        // the page is hidden.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_wifi_distinguish_hint)
    public void onViewClicked2() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_wifi_distinguish_hint))
            return;
        // Opens the in-app web view with a fixed help page and a localized title.
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.add_wifi_how_to_distinguish_wifi));
        String url = "http://files.example/app/judgment_wifi_frequency.html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 单击事件手势
     */
    private class MyOnGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Used only from the scroll view touch listener, which calls onSingleTapConfirmed directly
         * on every touch. The true returned here is ignored there.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            InputUtils.hideInput(SwitchWifiDeviceRouterActivity.this);
            return true;
        }

    }

}
