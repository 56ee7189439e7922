/*
 * Lets a user view and change a camera's alarm settings: a defence on/off toggle, the alarm sound
 * mode and the detection sensitivity. initView first fills the items from any cached
 * CameraDeviceInfo and AlgorithmConfig, then getDeviceInfo asks CameraRequestManager for fresh
 * values and overwrites both the views and the cache. Each change is sent through
 * CameraRequestManager while a progress dialog shows. On success the view, the held model object
 * and its CacheHelper entry, keyed by class simple name plus deviceId, are updated together, so
 * the next time the screen opens it starts from the saved value.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertBottomActionDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.AlertActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 摄像机报警设置界面 (启用开关，报警声音，检测灵敏度)
 **/
public class CameraAlarmSettingsActivity extends BaseControlActivity {


    @BindView(R.id.ssi_device_alarm)
    DeviceSettingItem mSsiDeviceAlarm;
    @BindView(R.id.ssi_device_alarm_sound)
    DeviceSettingItem mSsiDeviceAlarmSound;
    @BindView(R.id.ssi_device_senior)
    DeviceSettingItem mSsiDeviceSenior;
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    /**
     * Filled by initData from the intent's "Bundle" extra; getDeviceInfo fetches nothing while
     * mEZDeviceInfo is null.
     */
    private EZDeviceInfo mEZDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null; //通道信息，提供 cameraNo
    /**
     * Read from the DEVICE_ID extra (default 0) and appended to every cache key, so each device
     * keeps its own cached settings.
     */
    private int deviceId;
    /**
     * Hold the latest known settings; the change handlers update these objects in place instead of
     * fetching again.
     */
    CameraDeviceInfo mCameraDeviceInfo;
    AlgorithmConfig mAlgorithmConfig;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_alarm_setting);
        // Views must be bound before initData, which writes cached values into them.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.camera_0027));
        initBlackStatusBar();
        // If initData throws, for example when the "Bundle" extra is absent and getBundleExtra
        // returns null, the exception is caught and the four flags below are not assigned.
        try {
            initData();
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            isNeedShowLoadingDialog = false;
            isNeedToRefreshDeviceState = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the cached values are shown, so the screen shows cached settings first and
        // then the server's once the callbacks arrive.
        getDeviceInfo();
        updateAuthRelationViews(AppHelper.isCurrentHomeAdmin());
    }

    private void getDeviceInfo() {
        // Without a device serial no request can be built, so the cached values stay on screen.
        if (mEZDeviceInfo == null) {
            return;
        }

        // The two requests are independent: each callback updates only its own item and cache
        // entry, and an error leaves the current display as it is.
        CameraRequestManager.getInstance().getDeviceInfo(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<CameraDeviceInfo>() {
            @Override
            public void onSuccess(CameraDeviceInfo cameraDeviceInfo) {
                LogUtil.d(TAG, "onSuccess() called with: cameraDeviceInfo = [" + cameraDeviceInfo + "]");
                if (cameraDeviceInfo == null) {
                    return;
                }
                mCameraDeviceInfo = cameraDeviceInfo;
                // A defence value of 1 shows the toggle as on; any other value shows it off.
                mSsiDeviceAlarm.setToggleIcon(cameraDeviceInfo.getDefence() == 1);
                mSsiDeviceAlarmSound.setItemContent(getSoundContent(cameraDeviceInfo.getAlarmSoundMode()));
                CacheHelper.put(CameraDeviceInfo.class.getSimpleName() + deviceId, mCameraDeviceInfo);
            }

            @Override
            public void onError(String code, String error) {

            }
        });

        CameraRequestManager.getInstance().getAlgorithmConfig(mEZDeviceInfo.getDeviceSerial(), new CameraResultCallBack<List<AlgorithmConfig>>() {
            @Override
            public void onSuccess(List<AlgorithmConfig> algorithmConfigs) {
                LogUtil.d(TAG, "onSuccess() called with: algorithmConfigs = [" + algorithmConfigs + "]");
                if (algorithmConfigs == null || algorithmConfigs.isEmpty()) {
                    return;
                }
                // Only the first config in the list drives the sensitivity item and the cache.
                mAlgorithmConfig = algorithmConfigs.get(0);
                mSsiDeviceSenior.setItemContent(getDetectLevel(algorithmConfigs.get(0).getValue()));
                CacheHelper.put(AlgorithmConfig.class.getSimpleName() + deviceId, mAlgorithmConfig);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Reads the device identity from the intent, then loads this device's cached settings and
     * shows them before any network reply.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        mEZDeviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        mCameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
        try {
            // Keys join the class simple name and deviceId, e.g. "AlgorithmConfig" and 12 give
            // "AlgorithmConfig12"; the same keys are written after every fetch and save.
            mCameraDeviceInfo = CacheHelper.get(CameraDeviceInfo.class.getSimpleName() + deviceId, CameraDeviceInfo.class);
            mAlgorithmConfig = CacheHelper.get(AlgorithmConfig.class.getSimpleName() + deviceId, AlgorithmConfig.class);

            if (mCameraDeviceInfo != null) {
                mSsiDeviceAlarm.setToggleIcon(mCameraDeviceInfo.getDefence() == 1);
                mSsiDeviceAlarmSound.setItemContent(getSoundContent(mCameraDeviceInfo.getAlarmSoundMode()));
            }
            if (mAlgorithmConfig != null) {
                mSsiDeviceSenior.setItemContent(getDetectLevel(mAlgorithmConfig.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }


    /**
     * These base-class callbacks are left empty, so device state, info, online and offline changes
     * do not update this screen.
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


    @Override
    protected void initListener() {
        // A long press swaps the title for the control model id, turned into text by string
        // concatenation.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTbTitle.setText(mIControlModel.getControlModelId() + "");
                return true;
            }
        });

        mSsiDeviceAlarm.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home members cannot change the toggle; their tap is ignored without any message.
                if (AppHelper.isCurrentHomeMember()) {
                    return;
                }
                // Offline devices are refused before any request is sent; the same check guards
                // the sound and sensitivity dialogs.
                if (!AppHelper.isDeviceOnLine((DeviceModel) mIControlModel.getControlModel())) {
                    ToastUtils.show(R.string.device_offline);
                    return;
                }
                showProgress(R.string.global_tip_saving);
                // The requested state is the opposite of what the toggle now shows, and the view
                // changes only after the server confirms, so a failed request leaves the toggle as
                // it was.
                final boolean isSelected = !mSsiDeviceAlarm.isToggleIconSelected();
                LogUtil.d(TAG, "onClick() called with mSsiLightStatus: isSelected = [" + isSelected + "]");
                // Sends 1 to turn defence on and 0 to turn it off, matching the getDefence() == 1
                // test used when reading.
                CameraRequestManager.getInstance().setDefence(mEZDeviceInfo.getDeviceSerial(), !isSelected ? 0 : 1, new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        dismissProgress();
                        mSsiDeviceAlarm.setToggleIcon(isSelected);
                        // The cache is written only when a fetched or cached info object exists;
                        // otherwise just the toggle changes.
                        if (mCameraDeviceInfo != null) {
                            mCameraDeviceInfo.setDefence(isSelected ? 1 : 0);
                            CacheHelper.put(CameraDeviceInfo.class.getSimpleName() + deviceId, mCameraDeviceInfo);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                    }
                });
            }
        });

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        switch (event.what) {
            case 10006:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * R.id.ssi_device_alarm is bound here but falls to the default branch, because its toggle is
     * handled by the listener in initListener.
     */
    @OnClick({R.id.ssi_device_alarm, R.id.ssi_device_alarm_sound, R.id.ssi_device_senior})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_alarm_sound:
                changeAlarmSound();
                break;
            case R.id.ssi_device_senior:
                changeSensitivity();
                break;
            default:
                break;
        }
    }

    private void changeSensitivity() {
        if (!AppHelper.isDeviceOnLine((DeviceModel) mIControlModel.getControlModel())) {
            ToastUtils.show(R.string.device_offline);
            return;
        }
        // -1 stands for no known value, and it still marks the lowest option as selected because
        // geSensitivityItems tests selectValue <= 2.
        int selectedValue = -1;
        try {

            if (mAlgorithmConfig!=null){
                // A non-numeric value throws here and is caught, leaving selectedValue at -1.
                selectedValue = Integer.parseInt(mAlgorithmConfig.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertBottomActionDialog cameraDialog = new AlertBottomActionDialog(this, geSensitivityItems(selectedValue), new AlertBottomActionDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomActionDialog listDialog, final AlertActionAdapter.AlertItem alertItem) {
                showProgress(R.string.global_tip_saving);
                // The chosen option's value, "2", "4" or "6", is sent as the new level along with
                // the channel number from mCameraInfo.
                CameraRequestManager.getInstance().setAlgorithmConfig(mEZDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), Integer.parseInt(alertItem.getValue()), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        dismissProgress();
                        // With no config loaded earlier, the server is updated but the item text
                        // and the cache stay unchanged.
                        if (mAlgorithmConfig != null) {
                            mAlgorithmConfig.setValue(alertItem.getValue());
                            mSsiDeviceSenior.setItemContent(getDetectLevel(mAlgorithmConfig.getValue()));
                            CacheHelper.put(AlgorithmConfig.class.getSimpleName() + deviceId, mAlgorithmConfig);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();

                    }
                });
            }
        });
        cameraDialog.show();
    }

    private void changeAlarmSound() {
        if (!AppHelper.isDeviceOnLine((DeviceModel) mIControlModel.getControlModel())) {
            ToastUtils.show(R.string.device_offline);
            return;
        }

        // -1 matches none of the three sound modes, so no option is preselected when no info is
        // held.
        int selectedValue = -1;
        try {
            if (mCameraDeviceInfo != null) {
                selectedValue = mCameraDeviceInfo.getAlarmSoundMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertBottomActionDialog cameraDialog = new AlertBottomActionDialog(this, geAlarmSoundItems(selectedValue), new AlertBottomActionDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomActionDialog listDialog, final AlertActionAdapter.AlertItem alertItem) {
                showProgress(R.string.global_tip_saving);
                CameraRequestManager.getInstance().setAlarmSound(mEZDeviceInfo.getDeviceSerial(), Integer.parseInt(alertItem.getValue()), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        dismissProgress();
                        // As with sensitivity, the label and cache change only when a
                        // CameraDeviceInfo is already held.
                        if (mCameraDeviceInfo != null) {
                            mSsiDeviceAlarmSound.setItemContent(getSoundContent(Integer.parseInt(alertItem.getValue())));
                            mCameraDeviceInfo.setAlarmSoundMode(Integer.parseInt(alertItem.getValue()));
                            CacheHelper.put(CameraDeviceInfo.class.getSimpleName() + deviceId, mCameraDeviceInfo);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();

                    }
                });
            }
        });
        cameraDialog.show();

    }

    /**
     * Sorts the level into three bands, up to 2, 3 to 4 and above 4; e.g. "4" gives camera_0058
     * and "6" gives camera_0059, while null or non-numeric text falls back to the middle band.
     */
    private String getDetectLevel(String value) {
        try {
            int level = Integer.parseInt(value);
            if (level <= 2) {
                return getString(R.string.camera_0057);
            } else if (level <= 4) {
                return getString(R.string.camera_0058);
            } else {
                return getString(R.string.camera_0059);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return getString(R.string.camera_0058);
        }
    }

    /**
     * Modes 0, 1 and 2 each have a label; any other mode gives an empty string.
     */
    private String getSoundContent(int alarmSoundMode) {
        if (alarmSoundMode == 0) {
            return getString(R.string.camera_0055);
        } else if (alarmSoundMode == 1) {
            return getString(R.string.camera_0054);
        } else if (alarmSoundMode == 2) {
            return getString(R.string.camera_0056);
        }
        return "";
    }

    /**
     * Builds the three sound options in mode order with the same labels as getSoundContent; the
     * last argument is true only for the option equal to selectValue.
     */
    private List<AlertActionAdapter.AlertItem> geAlarmSoundItems(int selectValue) {
        List<AlertActionAdapter.AlertItem> alertItems = new ArrayList<>();
        AlertActionAdapter.AlertItem alertItem1 = new AlertActionAdapter.AlertItem(getString(R.string.camera_0055), "0", 0, selectValue == 0);
        AlertActionAdapter.AlertItem alertItem2 = new AlertActionAdapter.AlertItem(getString(R.string.camera_0054), "1", 1, selectValue == 1);
        AlertActionAdapter.AlertItem alertItem3 = new AlertActionAdapter.AlertItem(getString(R.string.camera_0056), "2", 2, selectValue == 2);
        alertItems.add(alertItem1);
        alertItems.add(alertItem2);
        alertItems.add(alertItem3);
        return alertItems;
    }

    /**
     * Each option's value is the top of its band in getDetectLevel: 2, 4 and 6. A selectValue of 3
     * flags only the middle option, and a value above 6 flags none.
     */
    private List<AlertActionAdapter.AlertItem> geSensitivityItems(int selectValue) {
        List<AlertActionAdapter.AlertItem> alertItems = new ArrayList<>();
        AlertActionAdapter.AlertItem alertItem1 = new AlertActionAdapter.AlertItem(getString(R.string.camera_0057), "2", 0, selectValue <= 2);
        AlertActionAdapter.AlertItem alertItem2 = new AlertActionAdapter.AlertItem(getString(R.string.camera_0058), "4", 1, selectValue > 2 && selectValue <= 4);
        AlertActionAdapter.AlertItem alertItem3 = new AlertActionAdapter.AlertItem(getString(R.string.camera_0059), "6", 2, selectValue > 4 && selectValue <= 6);
        alertItems.add(alertItem1);
        alertItems.add(alertItem2);
        alertItems.add(alertItem3);
        return alertItems;
    }

    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
    }
}
