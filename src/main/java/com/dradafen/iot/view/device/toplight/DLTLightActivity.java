/*
 * Drives the control screen for one lamp: it shows power, brightness, colour temperature, mode and
 * timer, and sends user changes through DeviceHelper. The lamp state lives in mCurrentDeviceState.
 * It is loaded from the cache in initVariables, merged with device reports in notifyDeviceState,
 * and saved to SPUtil in onPause. Every redraw goes through initView, which picks openView when
 * the lamp is on and the device is online, and closeView otherwise. Slider values are recorded in
 * FilterDataQueue objects before they are sent, so a report the filter flags cannot move a slider
 * back.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.dradafen.iot.data.device.DLTLight;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * Lifecycle hooks from BaseDevice2Activity feed state into this screen; the private initView()
 * overload does the redraw, and the Bundle overload only builds the layout.
 */
public class DLTLightActivity extends BaseDevice2Activity {

    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.sb_cct)
    SeekBar mSbCct;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;

    /*控制数据*/
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * Each filter is fed in onStopTrackingTouch and checked in notifyDeviceState, so it only
     * affects its own value.
     */
    FilterDataQueue cctFilter = new FilterDataQueue();
    //设备信息
    private DLTLight mCurrentDeviceState = new DLTLight();
    /**
     * Kept so closeView can dismiss an open mode list when the device goes offline; the cancel
     * listener sets it back to null.
     */
    private CommonModeListDialog menuListDialog;

    /**
     * 初始化布局
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because it looks the bound views up in the
        // inflated layout.
        setContentView(R.layout.activity_top_light_dlt);
        ButterKnife.bind(this);
        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {
        // The log line below calls getStatus() on the cached state, so getCachedState must return
        // a DLTLight here, not null.
        mCurrentDeviceState = (DLTLight)BaseDeviceState.getCachedState(curDeviceId);
        LogUtil.e(TAG, "initVariables() called 设备的state=[" + mCurrentDeviceState + "]  mCurrentDeviceState.getStatus()=" + mCurrentDeviceState.getStatus());
        mModeBeans = ModeBean.getDLTLightModes();
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so the screen matches the current state after returning from
        // the timer, clock or settings screens.
        initView();
    }

    @Override
    protected void initListener() {
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
        /***
         * 亮度调节拖动条
         */
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A slider at 0 is sent as 1, so a brightness of 0 is never sent. For example,
                // progress 0 sends 1 and shows "1%", and progress 40 sends 40.
                int finalValue = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // The value is queued before the command goes out, so a report that arrives right
                // after can already be checked against it.
                brightnessFilter.addQueue(finalValue);
                mTvBrightness.setText(finalValue + "%");
                mCurrentDeviceState.setBrightness(finalValue);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, finalValue);
            }
        });

        //色温调节拖动条
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps slider steps to the device's CCT value by multiplying by 100/27 and
                // truncating. For example, progress 10 gives 37.03, which is sent as 37, and
                // progress 27 gives 100.
                int finalValue = (int) (seekBar.getProgress() * 3.7037037037037037d);
                cctFilter.addQueue(finalValue);
                // The label is built from the slider step, not from the sent value. Each step adds
                // 100 K to 3000 K, so step 10 shows "4000K".
                mTvCct.setText((3000 + seekBar.getProgress() * 100) + "K");
                mCurrentDeviceState.setCct(finalValue);
                DeviceHelper.getInstance().controlCCT(curDeviceId, finalValue);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        try {
            // Returns before the redraw when there is no device, because initView and closeView
            // dereference curDevice.
            if (curDevice == null) {
                return;
            }
            DLTLight deviceState = (DLTLight) BaseDeviceState.getDeviceState(curDevice);
            if (deviceState != null) {
                //被过滤掉的亮度、色温保留本地值
                int tempBrightness = mCurrentDeviceState.getBrightness();
                int tempCct = mCurrentDeviceState.getCct();
                mCurrentDeviceState.copy(deviceState);
                // Only a flagged field is rolled back; the other fields keep the values copied
                // from the report.
                if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setBrightness(tempBrightness);
                }
                if (cctFilter.isInvalidData(deviceState.getCct())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setCct(tempCct);
                }

                LogUtil.e(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
            } else {
                // The redraw below still runs when no state is reported, using the local values.
                LogUtil.d(TAG, "notifyDeviceState() called deviceState=null");
            }
            //设备状态有变化调用UI更新
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Status 1 means on and 0 means off. It decides between openView and closeView in
            // initView and which command the power button sends.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Mode and timer are re-enabled only when the lamp is on. When it is off, they keep
        // whatever state they already had.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    //初始化UI
    private void initView() {
        // Hops to the UI thread, so state callbacks on any thread can call this. The lamp counts
        // as on only if both its own status and the device's online status are 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" +
                        mCurrentDeviceState.getStatus() + "设备的在线状态：" + curDevice.getDeviceStatus());
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    //开灯界面
    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
        llBg.setBackgroundColor(0xffffffff);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        /*亮度、色温数值*/
        int cct = (int) (((mCurrentDeviceState.getCct() + 1) / 100.0d) * 27d);
        mTvCct.setText((3000 + (cct * 100)) + "K");
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");

        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));

        mRlOffState.setVisibility(View.INVISIBLE);
        // An icon id of 0 means the mode has no icon, so the item is shown in state 0; any other
        // icon shows state 1.
        if (getModeIconResId(mCurrentDeviceState.getMode(),1,1,4) == 0) {
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(),1,1,4), getModeTextResId(mCurrentDeviceState.getMode(),1,1,4));
        }else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(),1,1,4), getModeTextResId(mCurrentDeviceState.getMode(),1,1,4));
        }
        // The power item shows on, and the offline banner is hidden because openView runs only
        // while the device is online.
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    //关灯界面
    private void closeView() {
        changeStatusBarTextColor(false);
        setTitleAndMenu(this.getResources().getDrawable(R.mipmap.nav_back_white), this.getResources().getDrawable(R.mipmap.nav_more_white), 0xffffffff);
        llBg.setBackgroundColor(0xff24262E);
        // The off layout covers two cases. If the device status is 1, the lamp is just off;
        // otherwise the device is offline, and the icon and text switch to the offline ones.
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        /*设置熄灭图标是否显示*/
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        /*亮度、色温、模式数值*/
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);

        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        // Uses the same conversion as openView, so the disabled sliders keep the last brightness
        // and CCT positions.
        int cct = (int) (((mCurrentDeviceState.getCct() + 1) / 100d) * 27d);
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        // State -1 is used only when the device is offline. A lamp that is simply off keeps power
        // and timer in state 0 so they can still be tapped.
        mImpOnoff.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mImpMode.setState(-1, 0, 0);
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        // The mode list is closed only when the device goes offline; if the lamp is just switched
        // off, an open list stays up.
        if (menuListDialog != null && curDevice.getDeviceStatus() != 1) {
            menuListDialog.dismiss();
        }
    }

    /**
     * 设置seekbar
     *
     * @param seekBar
     * @param progress
     * @param drawable
     * @param enable
     * @param thumb
     */
    private void setSeekBar(SeekBar seekBar, int progress, Drawable drawable, boolean enable, Drawable thumb){
        // Sets drawable, position, enabled flag and thumb on each call, so one method switches a
        // slider between its active and disabled look.
        seekBar.setProgressDrawable(drawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enable);
        seekBar.setThumb(thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the local state as JSON under "BaseDeviceState" plus the device id, including
        // slider values the filters kept.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer,R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the local status; any status other than 1 counts as off,
                // so the command is "on". The local status is not changed here.
                boolean isOnoff = (mCurrentDeviceState.getStatus() != 1);
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoff);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class,curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
        }
    }

    public void setMode() {
        // Modes are 1-based and the dialog's selection index is 0-based, so the current mode minus
        // one is the preselected row. For example, mode 3 selects row 2, and tapping row 2 stores
        // and sends mode 3.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getDLTLightModes(),
                new CommonModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(CommonModeListDialog listDialog, int curItemIndex, String curItemName) {
                        // The local mode is set before the command is sent, so the dialog's
                        // current row matches the choice even before a device report arrives.
                        mCurrentDeviceState.setMode(curItemIndex + 1);
                        DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                        listDialog.dismiss();
                    }
                });
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                menuListDialog = null;
            }
        });
    }

}
