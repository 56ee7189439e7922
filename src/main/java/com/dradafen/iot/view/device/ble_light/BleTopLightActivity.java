/*
 * Shows and controls one mesh light: two sliders set brightness and colour temperature, buttons
 * toggle power and pick a scene, and the screen redraws as the device reports its state. Every
 * control writes first into mCurrentDeviceState. That object is loaded from a cache in
 * initVariables, overwritten by reports in notifyDeviceState and saved in onPause. initView picks
 * openView when status is 1 and the device is online, and closeView in every other case; both
 * redraw all controls from that one state object. Each slider release records its sent value in a
 * FilterDataQueue, so a later report that the queue rejects does not move the slider back.
 */
package com.dradafen.iot.view.device.ble_light;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * Relies on curDeviceId, curDevice, mModeBeans, mContext and TAG from BaseDevice2Activity, and
 * overrides its init and notify hooks.
 */
public class BleTopLightActivity extends BaseDevice2Activity {
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.sb_cct)
    SeekBar mSbCct;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;
    /**
     * Local state that all drawing reads. initVariables replaces it with the cached state for
     * curDeviceId, so this default instance is used only until then.
     */
    private BleLight mCurrentDeviceState = new BleLight();

    /**
     * Holds the lightness values sent from the brightness slider; notifyDeviceState asks it
     * whether a reported lightness should be ignored.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * Same role as brightnessFilter, for colour temperature values.
     */
    FilterDataQueue cctFilter = new FilterDataQueue();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_light_ble);
        // Fills the @BindView fields, so it must follow setContentView and come before any use of
        // those fields.
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        // Offline state is shown inside the page instead, through mRlDeviceOffline in closeView.
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The cast assumes the cached state for this id is a BleLight; any other subclass throws
        // ClassCastException here.
        this.mCurrentDeviceState = (BleLight) BaseDeviceState.getCachedState(curDeviceId);
        // The state and the mode list are both assigned before super.initVariables runs.
        mModeBeans = ModeBean.getTopLightModes();
        LogUtil.e(TAG, "initVariables() called 设备的state=[" + mCurrentDeviceState + "]  mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus());

        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from mCurrentDeviceState each time the activity comes back to the foreground.
        initView();
    }

    @Override
    protected void initListener() {
        // The timer screen opens only on a long press; short clicks on mImpTimer are not bound to
        // onViewClicked.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;

            }
        });


        // Commands are sent only when the thumb is released, not on each progress step, so one
        // drag sends one command.
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 0 is raised to 1, so this slider never sends lightness 0. For example,
                // progress 0 becomes 1% and lightness 655, and progress 50 gives 3276750 / 100.0 =
                // 32767.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                mTvBrightness.setText(progress + "%");
                int lightness = (int) (progress * 65535 / 100.0);
                // Recorded before the send, so a report that arrives while the command is in
                // flight can be checked against it.
                brightnessFilter.addQueue(lightness);
                mCurrentDeviceState.setLightness(lightness);

                MeshDeviceHelper.getInstance().controlLightness(curDeviceId, lightness, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A manual brightness change resets the scene to 0, and the mode item
                        // reflects that on the next redraw.
                        mCurrentDeviceState.setScene(0);
                        Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String code, String message) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                });
            }
        });
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Maps progress 0..100 linearly onto 800..20000; progress 50 gives 0.5 * 19200 +
                // 800 = 10400. Unlike brightness there is no floor, so progress 0 sends 800.
                int cct = (int) (progress / 100.0 * 19200 + 800);
                cctFilter.addQueue(cct);
                mCurrentDeviceState.setTemp(cct);

                MeshDeviceHelper.getInstance().controlCCT(curDeviceId, cct, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A manual temperature change also resets the scene to 0.
                        mCurrentDeviceState.setScene(0);
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");

                    }

                    @Override
                    public void onError(String code, String message) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                });

            }
        });

    }


    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // Fresh state read from curDevice. When it is null, nothing is copied, but the
                // view is still redrawn from the existing local state.
                BleLight deviceState = (BleLight) BaseDeviceState.getDeviceState(curDevice);
                if (deviceState != null) {
                    // Saved first because copy overwrites them, and a filter may need to put them
                    // back.
                    int tempBrightness = mCurrentDeviceState.getLightness();
                    int tempCct = mCurrentDeviceState.getTemp();
                    mCurrentDeviceState.copy(deviceState);

                    // If the filter rejects the reported lightness, the value from the user's last
                    // slider release is kept instead; temperature is checked separately below.
                    if (brightnessFilter.isInvalidData(deviceState.getLightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setLightness(tempBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getTemp())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setTemp(tempCct);
                    }


                    LogUtil.e(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
                } else {
                    LogUtil.d(TAG, "notifyDeviceState() called deviceState=null");
                }

                // The redraw runs whether or not a new state arrived.
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the status is updated here; the screen changes on the next initView call.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // An online event re-enables mode and timer only while the light is on.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // Goes straight to closeView, without the status and online checks that initView makes.
        closeView();
    }

    private void initView() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so the
        // notify hooks can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus() + "设备的在线状态：" + curDevice.getDeviceStatus());

                // Both conditions are needed for the lit layout. A light that is off but online
                // and a light that is offline both use closeView, which tells them apart with
                // AppHelper.isDeviceOnLine.
                if (mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice)) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
        llBg.setBackgroundColor(Color.WHITE);

        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        // Inverse of the slider mapping, with +1 to offset truncation. Lightness 32767 gives 32768
        // * 100.0 / 65535 ≈ 50.0008, shown as 50%. Lightness 0 gives 0, which is raised to 1 to
        // match the slider's floor.
        int lightness = (int) ((mCurrentDeviceState.getLightness() + 1) * 100.0 / 65535);
        if (lightness < 1) {
            lightness = 1;
        }
        mTvBrightness.setText(lightness + "%");
        setSeekBar(mSbBrightness, lightness, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        // Inverse of the temperature slider mapping, giving progress 0..100; temperature 10400
        // gives 9600 * 100.0 / 19200 = 50.
        int cct = (int) ((mCurrentDeviceState.getTemp() - 800) * 100.0 / 19200);
        // The label uses its own 3000..5700 K scale in 100 K steps, not the value sent. Progress
        // 50 gives 1350, floored to 1300 and shown as 4300K; progress 100 shows 5700K and progress
        // 0 shows 3000K.
        int cctProgress = (int) (cct * 2700 / 100.0);
        cctProgress = (cctProgress / 100) * 100;
        int kelvin = cctProgress + 3000;
        String cctString = kelvin + "K";

        mTvCct.setText(cctString);
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        mRlOffState.setVisibility(View.INVISIBLE);

        // The mode item is drawn with state 1 when an icon is found for the current scene, and
        // with state 0 when the lookup returns 0.
        int resId = getModeIconResId(mCurrentDeviceState.getScene(), 3, 3, 6);
        if (resId == 0) {
            mImpMode.setState(0, this.getModeIconResId(mCurrentDeviceState.getScene(), 3, 3, 6), this.getModeTextResId(mCurrentDeviceState.getScene(), 3, 3, 6));
        } else {
            mImpMode.setState(1, this.getModeIconResId(mCurrentDeviceState.getScene(), 3, 3, 6), this.getModeTextResId(mCurrentDeviceState.getScene(), 3, 3, 6));
        }
        // On/off is always shown as on here, and the timer item with state 0.
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    private void closeView() {

        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);
        llBg.setBackgroundColor(0xff24262e);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        // The off image and text below differ between a light that is switched off and one that is
        // offline.
        mIvOffState.setImageResource(AppHelper.isDeviceOnLine(curDevice) ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText(AppHelper.isDeviceOnLine(curDevice) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);

        // The sliders keep showing the last values but are disabled and greyed. Unlike openView,
        // brightness has no floor of 1 here.
        int lightness = (int) ((mCurrentDeviceState.getLightness() + 1) * 100.0 / 65535);
        setSeekBar(mSbBrightness, lightness, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        int cct = (int) ((mCurrentDeviceState.getTemp() - 800) * 100.0 / 19200);
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        // As an int, 0xFFFFFFFF is -1. On/off and timer get 0 while online and -1 while offline,
        // and mode always gets -1.
        mImpOnoff.setState(AppHelper.isDeviceOnLine(curDevice) ? 0 : 0xFFFFFFFF);
        mImpMode.setState(-1, 0, 0);
        mImpTimer.setState(AppHelper.isDeviceOnLine(curDevice) ? 0 : 0xFFFFFFFF);
        // The offline banner appears only when the device is not online.
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnLine(curDevice) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets drawable, progress, enabled flag and thumb together, so the open and closed looks
     * differ only in the arguments passed.
     */
    private void setSeekBar(SeekBar seekBar, int progress, Drawable progressDrawable, boolean enable, Drawable thumb) {
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enable);
        seekBar.setThumb(thumb);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the whole local state as JSON under "BaseDeviceState" plus the device id each time
        // the screen pauses.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, (GsonUtils.serializeModel(mCurrentDeviceState)));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                // Requests the opposite of the current status. Local status is not changed here
                // and the success callback does nothing, so the screen changes only when a new
                // status arrives through the notify hooks.
                boolean on = mCurrentDeviceState.getStatus() != 1;
                MeshDeviceHelper.getInstance().controlOnOff(curDeviceId, on, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String code, String message) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                });
                break;
            case R.id.imp_mode:
                AppHelper.playSound();
                setMode();
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // Settings receives the ordinal of NORMAL and the device id under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Cleared only when the dialog is cancelled; choosing an item dismisses it but leaves the
     * reference set.
     */
    private CommonModeListDialog menuListDialog;

    public void setMode() {
        // Dialog positions are scene numbers minus 3: scene 5 preselects position 2, and choosing
        // position 0 sets scene 3.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getScene() - 3,
                ModeBean.getTopLightModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, int positon, String item) {
                // The scene is set locally before the command is sent, and it stays set even if
                // the command fails.
                mCurrentDeviceState.setScene(positon + 3);

                MeshDeviceHelper.getInstance().controlScene(curDeviceId, mCurrentDeviceState.getScene(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String message) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }
                });
                listDialog.dismiss();
            }
        });
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }


}
