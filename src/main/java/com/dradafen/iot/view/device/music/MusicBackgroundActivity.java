/*
 * Settings screen for a music device: it shows the device's name, room and MAC, lets an admin
 * rename, move or delete it, and lets the user switch on security mode. Editing is delegated to a
 * DeviceSetting helper, which initView wires to this activity and to its name and room items.
 * Shown values are re-read from the SDK device cache on resume and when certain EventBus messages
 * arrive. Security changes go through SecurityManager, with a progress dialog shown until its
 * onEnd callback.
 */
package com.dradafen.iot.view.device.music;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSetting;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicBackgroundActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem mSsiUpdateName;
    @BindView(R.id.ssi_room)
    DeviceSettingItem mSsiRoom;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;
    @BindView(R.id.ssi_mac)
    DeviceSettingItem mSsiMac;
    /**
     * Created in initView. The click handler and the background event handler both use it, so both
     * assume initView has run.
     */
    DeviceSetting deviceSetting;
    @BindView(R.id.ssi_security)
    public DeviceSettingItem ssiSecurity;
    /**
     * Taken from the control model in initView and later replaced by the cached copy in
     * updateDeviceNameItem. doOpenSecurity reads the mode and attribute from it.
     */
    DeviceModel deviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_music_setting);
        // Must follow setContentView, because binding looks up the views of the layout that was
        // just set.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0074));
        initBlackStatusBar();
        // Any exception in this block, such as a control model that is not a DeviceModel, skips
        // the rest of the setup. deviceSetting or the security item can then be left partly
        // configured.
        try {
            isNeedToRefreshCountDown = false;
            showOfflineDialog = false;
            deviceSetting = new DeviceSetting();
            deviceModel = (DeviceModel) mIControlModel.getControlModel();
            deviceSetting.setCurDeviceId(mIControlModel.getControlModelId());
            deviceSetting.setDeviceModel(deviceModel);
            deviceSetting.setActivity(this);
            deviceSetting.setSsiRoom(mSsiRoom);
            deviceSetting.setSsiUpdateName(mSsiUpdateName);
            // For non-admins, false is passed to setItemNextGone on the name and room items and
            // the delete button is hidden. updateAuthRelationViews later applies the same rule
            // from its isAdmin value.
            if (!deviceModel.isAdmin()) {
                mSsiUpdateName.setItemNextGone(false);
                mSsiRoom.setItemNextGone(false);
                mTvDeviceDelete.setVisibility(View.GONE);
            }

            ssiSecurity.setItemOpenStatus(BitUtil.get(deviceModel.getMode(), 0));
            // The security switch is shown only for Wi-Fi devices.
            ssiSecurity.setVisibility(deviceModel.isWifiDevice() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on each resume so the items show the latest cached values; a failure only
            // prints the stack trace.
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initDeviceInfo() {

        // Reads the device fresh from the SDK cache rather than using the deviceModel field. If
        // the device is gone, the items keep their old text.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitleBar(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            // When the room's name equals the default-room string, the alternate default string is
            // shown instead; any other room name is shown unchanged.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();


    }

    @Override
    protected void notifyDeviceState() {


    }

    @Override
    protected void notifyDeviceInfo() {

        if (mIControlModel.getControlModel() != null) {
            // Only the title is refreshed here; the name and room items are updated through
            // updateDeviceNameItem.
            mTbTitle.setText(mIControlModel.getName());
        }

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void initListener() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-pressing the title replaces it with the numeric control model id. Returning
                // true consumes the long press.
                mTbTitle.setText("" + mIControlModel.getControlModelId());
                return true;
            }
        });
    }


    @OnClick({R.id.ssi_update_name, R.id.ssi_room, R.id.tv_device_delete, R.id.ssi_security})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_update_name:
                // Rename and room change both stop early when checkNetConnect reports no network;
                // delete is not gated here.
                if (!checkNetConnect(this)) {
                    return;
                }
                deviceSetting.doUpdateName();
                break;
            case R.id.ssi_room:
                if (!checkNetConnect(this)) {
                    return;
                }
                deviceSetting.doUpdateRoom();
                break;
            case R.id.tv_device_delete:
                deviceSetting.doDeleteDevice(R.string.x0127);
                break;
            case R.id.ssi_security:
                doOpenSecurity();
                break;
        }
    }

    /**
     * Turns security mode on and then shows the result. No request is sent if there is no device,
     * if BitUtil.get on the attribute at index 17 gives 0 (a toast is shown), or if the mode value
     * at index 0 is already 1. A request therefore goes out only when that mode value is 0, and
     * the ternary then yields 1: mode 0 gives setMode(1).
     */
    private void doOpenSecurity() {
        try {
            if (deviceModel == null) {
                return;
            }
            if (BitUtil.get(deviceModel.getAttribute(), 17) == 0) {
                ToastUtils.show(getString(R.string.x0031));
                return;
            }
            if (BitUtil.get(deviceModel.getMode(), 0) == 1) {
                return;
            }
            showProgress(getString(R.string.global_tip_modify_ing));
            List<DeviceMode> deviceModes = new ArrayList<DeviceMode>();
            DeviceMode deviceMode = new DeviceMode();
            deviceMode.setDid(modelId);
            deviceMode.setMode(BitUtil.get(deviceModel.getMode(), 0) == 0 ? 1 : 0);
            deviceMode.setModeIndex(1);
            deviceModes.add(deviceMode);
            com.dradafen.iot.manager.SecurityManager.getInstance().openSecurityMode(deviceModes, new com.dradafen.iot.manager.SecurityManager.OnSecurityListener() {

                @Override
                public void onOnceResult(boolean isSuc, DeviceMode deviceMode) {
                }

                @Override
                public void onEnd(boolean isSuc, List<DeviceMode> listDeviceMode) {
                    // Closes the progress dialog opened above, whether or not the request
                    // succeeded.
                    dismissProgress();
                    if (isSuc) {
                        // Redraws the switch from the current mode value of the deviceModel field.
                        ssiSecurity.setItemOpenStatus(BitUtil.get(deviceModel.getMode(), 0));
                    } else {
                        ToastUtils.show(getString(R.string.x0512));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        // Runs on a background thread. On event 20004 the delete request is sent through
        // deviceSetting only if the device is still in the cache.
        if (event.what == 20004) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());

            if (deviceModel == null) {
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }

            deviceSetting.requestDelete();
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) {
            return;
        }
        // Events 10006 and 22004 both refresh the name, title and room; other events are ignored.
        switch (event.what) {
            case 10006:
            case 22004:
                updateDeviceNameItem();
                break;
        }
    }


    private void updateDeviceNameItem() {
        // If the device is no longer in the SDK cache, nothing is refreshed, as in initDeviceInfo.
        DeviceModel cachedModel = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId());
        if (cachedModel == null) {
            return;
        }
        // Replacing the field means doOpenSecurity works from the latest cached model.
        deviceModel = cachedModel;
        int roomId = deviceModel.getRoomId();
        mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
        setTitleBar(AppHelper.getDeviceName(deviceModel));
        mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
        // Unlike initView, this also restores the items and the delete button when isAdmin is
        // true.
        mSsiUpdateName.setItemNextGone(isAdmin);
        mSsiRoom.setItemNextGone(isAdmin);
        mTvDeviceDelete.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }
}
