/*
 * Shows the user's touch-sound and touch-vibration switches and lets each one be flipped on the
 * server. It also links to the firmware-update and security screens. initView hides those two
 * entries for a current home member; otherwise it shows their tip markers from DeviceUpdateManager
 * and SecurityManager. initVariables fills the switches first from the settings SoundPoolUtil
 * holds, then from a fresh copy fetched through SYSdk. The userAppSettings field is shared by both
 * steps and by the toggle listeners, which read it to build a request, flip it only after the
 * server accepts, and hand it back to SoundPoolUtil. onResume starts an update check, and the
 * EventBus event 80010 that follows refreshes the firmware tip.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAppSettingsActivity extends BaseActionActivity {

    @BindView(R.id.ssi_sound)
    DeviceSettingItem mSsiSound;
    @BindView(R.id.ssi_vibrator)
    DeviceSettingItem mSsiVibrator;
    @BindView(R.id.ssi_firmware_update)
    DeviceSettingItem mSsiFirmwareUpdate;
    @BindView(R.id.ssi_security)
    DeviceSettingItem mSsiSecurity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_app_settings);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
        // Registration is needed for onEventMainThread to receive EventWifiDeviceUpdate.
        registerEventBus();
        boolean currentHomeMember = AppHelper.isCurrentHomeMember();
        if (currentHomeMember) {
            mSsiFirmwareUpdate.setVisibility(View.GONE);
            mSsiSecurity.setVisibility(View.GONE);
        } else {
            mSsiFirmwareUpdate.setItemTipVisible(DeviceUpdateManager.getInstance().isHaveDeviceUpdate());
            // The manager is written fully qualified so it cannot resolve to
            // java.lang.SecurityManager, which every Java file sees without an import.
            mSsiSecurity.setItemTipVisible(com.dradafen.iot.manager.SecurityManager.getInstance().isHaveUnSet());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so returning from DevicesBatchUpdateActivity checks
        // again. Its result arrives as an EventWifiDeviceUpdate.
        DeviceUpdateManager.getInstance().checkDeviceUpdate();
    }

    /**
     * Runs on the main thread because it touches a view. Events with any other what value are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate event) {
        if (event.getWhat() == 80010) {
            mSsiFirmwareUpdate.setItemTipVisible(DeviceUpdateManager.getInstance().isHaveDeviceUpdate());
        }
    }


    /**
     * Stays null until SoundPoolUtil or the server supplies settings. While it is null, both
     * toggle clicks return at once. A value of 1 means on and any other value means off.
     */
    UserAppSettings userAppSettings;

    @Override
    protected void initVariables() {
        // The locally held copy is drawn right away, before the network answer arrives.
        userAppSettings = SoundPoolUtil.getInstance(this).getUserAppSettings();
        if (userAppSettings != null) {
            mSsiVibrator.setToggleIcon(userAppSettings.getTouchVibration() == 1);
            mSsiSound.setToggleIcon(userAppSettings.getTouchSound() == 1);
        }
        SYSdk.getCommonInstance().getAppSetting(new ResultCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // This local variable shadows the field, which is why the field is assigned
                    // through UserAppSettingsActivity.this below. If parsing throws, the catch
                    // leaves the screen and the field unchanged.
                    UserAppSettings userAppSettings = GsonUtils.fromJson(data, UserAppSettings.class);
                    // The cache key is the class simple name followed by the user id, so each user
                    // has a separate entry. The cache write and the SoundPoolUtil reset both
                    // happen before the null check.
                    CacheHelper.put(UserAppSettings.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), userAppSettings);
                    SoundPoolUtil.getInstance(UserAppSettingsActivity.this).resetUserAppSettings(userAppSettings);
                    if (userAppSettings != null) {
                        mSsiVibrator.setToggleIcon(userAppSettings.getTouchVibration() == 1);
                        mSsiSound.setToggleIcon(userAppSettings.getTouchSound() == 1);
                        UserAppSettingsActivity.this.userAppSettings = userAppSettings;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String message) {
                // On failure the switches keep whatever the local copy showed.
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    @Override
    protected void initListener() {
        //按键声音
        mSsiSound.setToggleClickedListener(v -> {
            if (userAppSettings == null) {
                return;
            }
            showProgress(R.string.global_tip_submit_ing);
            Map<String, String> map = new HashMap<>();
            // The request sends the opposite of the current value: touchSound 1 sends "0" and
            // anything else sends "1". The field is not touched until the server confirms, so a
            // failed request leaves the switch and the state as they were.
            map.put("touchSound", String.valueOf(userAppSettings.getTouchSound() == 1 ? 0 : 1));
            SYSdk.getCommonInstance().setAppSetting(map, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    dismissProgress();
                    // The flip is repeated locally only after success. The icon is then redrawn,
                    // and SoundPoolUtil gets the same object so its values match the screen.
                    userAppSettings.setTouchSound(userAppSettings.getTouchSound() == 1 ? 0 : 1);
                    mSsiSound.setToggleIcon(userAppSettings.getTouchSound() == 1);
                    SoundPoolUtil.getInstance(UserAppSettingsActivity.this).resetUserAppSettings(userAppSettings);
                }

                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, message);
                }
            });
        });
        //按键震动
        mSsiVibrator.setToggleClickedListener(v -> {
            if (userAppSettings == null) {
                return;
            }
            showProgress(R.string.global_tip_submit_ing);
            Map<String, String> map = new HashMap<>();
            // Same request-then-flip pattern as the sound switch, using the touchVibration key.
            map.put("touchVibration", String.valueOf(userAppSettings.getTouchVibration() == 1 ? 0 : 1));
            SYSdk.getCommonInstance().setAppSetting(map, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    dismissProgress();
                    userAppSettings.setTouchVibration(userAppSettings.getTouchVibration() == 1 ? 0 : 1);
                    mSsiVibrator.setToggleIcon(userAppSettings.getTouchVibration() == 1);
                    SoundPoolUtil.getInstance(UserAppSettingsActivity.this).resetUserAppSettings(userAppSettings);
                }

                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, message);
                }
            });
        });

    }

    /**
     * After the update screen closes, onResume checks for updates again.
     */
    @OnClick(R.id.ssi_firmware_update)
    public void onViewClicked() {
        startActivity(DevicesBatchUpdateActivity.class);
    }

    @OnClick(R.id.ssi_security)
    public void onClick() {
        startActivity(SecurityActivity.class);
    }
}
