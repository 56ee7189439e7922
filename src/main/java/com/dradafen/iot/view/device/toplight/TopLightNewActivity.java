/*
 * Shows and controls one top light. It loads a cached TopLight state, draws either a lit panel
 * with live brightness and colour-temperature sliders or an off/offline panel, and sends user
 * changes through DeviceHelper. When a slider is released, the value is recorded in a
 * FilterDataQueue, written into mCurrentDeviceState at once and sent to the device. Later device
 * reports are copied into that same state, except brightness or cct values the filter rejects,
 * which keep the local value. Every redraw goes through initView, which picks openView or
 * closeView on the UI thread, and the state is saved to preferences on pause.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * 单个设备详情页
 */
public class TopLightNewActivity extends BaseDevice2Activity {


    /**
     * Set by setMode and cleared only when the dialog is cancelled; closeView dismisses it when
     * the device goes offline.
     */
    private CommonModeListDialog menuListDialog;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_bg)
    View llBg;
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
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.sb_cct)
    SeekBar mSbCct;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.tv_cct)
    TextView mTvCct;
    @BindView(R.id.iv_off_state)
    ImageView mIvOffState;

    /**
     * Each filter receives every value sent from its slider, and notifyDeviceState asks it whether
     * a reported value should be discarded.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();//亮度
    FilterDataQueue cctFilter = new FilterDataQueue();//色温
    /**
     * The single copy of the light's state that the views are drawn from; sliders and mode choices
     * write to it before any device report confirms them.
     */
    private TopLight mCurrentDeviceState = new TopLight();//保存设备状态

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks the annotated ids up
        // in it.
        setContentView(R.layout.activity_top_light_new);
        ButterKnife.bind(this);

        setTitleBar();
        setShowOfflineDialog(false);
    }

    @Override
    protected void initVariables() {

        // Replaces the freshly built default with the cached state for this device; the cached
        // state must be non-null, because the log line below calls getStatus on it.
        mCurrentDeviceState = (TopLight) BaseDeviceState.getCachedState(curDeviceId);
        mModeBeans = ModeBean.getTopLightModes();
        LogUtil.e(TAG, "initVariables() called 设备的state=["+mCurrentDeviceState+"]  mCurrentDeviceState.getStatus()="+mCurrentDeviceState.getStatus());
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws each time the screen returns to the foreground, from whatever
        // mCurrentDeviceState holds at that moment.
        initView();
    }

    @Override
    protected void initListener() {


        // A long press opens TimerActivity, while a plain tap on the same item opens ClockActivity
        // through onViewClicked.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {//设置长按响应的方法
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;//如果返回true，表示你已经处理了此事件，返回false若是也触发了点击事件，则会被执行
            }
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is never sent as 0: a slider left at 0 sends 1 and shows 1%.
                int progress = seekBar.getProgress() == 0 ? 1:seekBar.getProgress();

                // The value goes into the filter, then into the local state, and is only then
                // sent; the screen does not wait for the device.
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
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
                // Scales slider steps to the device cct value, the inverse of the 255/27 scaling
                // in openView. For example, progress 10 sends (int) 94.44 = 94 and shows
                // 10*100+3000 = 4000K, and openView maps 94 back to (int) (95/255.0*27) = 10.
                int progress = (int) (seekBar.getProgress() * 9.444444444444445);
                cctFilter.addQueue(progress);
                mTvCct.setText(seekBar.getProgress() * 100 + 3000 + "K");
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);
            }
        });
    }


    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // A null report leaves the local state untouched, but the screen is still redrawn
                // below.
                TopLight deviceState = (TopLight) BaseDeviceState.getDeviceState(curDevice);
                if(null != deviceState){
                    // Saved before copy overwrites them, so that a rejected value can be put back.
                    int tempBrightness = mCurrentDeviceState.getBrightness();
                    int tempCct = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);

                    // A rejected brightness keeps the slider at the user's last value instead of
                    // jumping to the reported one.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setBrightness(tempBrightness);
                    }

                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        LogUtil.d(TAG, "----------放弃本次更新-----------");
                        mCurrentDeviceState.setCct(tempCct);
                    }
                    LogUtil.e(TAG, "设备的state=["+deviceState+"] 拷贝后的state=["+mCurrentDeviceState+"]");

                }else {
                    LogUtil.d(TAG, "notifyDeviceState() called deviceState=null");
                }
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Status becomes 1 or 0 from DeviceHelper.isOnOff; nothing is redrawn here, so the
            // views change only on the next initView.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice)?1:0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Re-enables mode and timer only when the light is on; nothing is redrawn, and an off
        // light keeps whatever closeView set.
        if (mCurrentDeviceState.getStatus() == 1){
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }

    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {

        // Posted to the UI thread so callers need not be on it. The lit panel needs both power
        // status 1 and online status 1, and anything else, including an online light that is off,
        // draws closeView. curDevice must be non-null when this runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()="+mCurrentDeviceState.getStatus()+"设备的在线状态："+curDevice.getDeviceStatus());
                if (mCurrentDeviceState.getStatus() == 1 && curDevice.getDeviceStatus() == 1){
                    openView();
                } else {
                    closeView();
                }
            }
        });

    }
    //灯开启
    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more),0xff333333);
        llBg.setBackgroundColor(Color.WHITE);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        // Maps the stored cct back to a slider step, with +1 so that values sent from
        // onStopTrackingTouch return to their own step; for example, cct 0 gives step 0 (3000K)
        // and cct 255 gives (int) (256/255.0*27) = 27 (5700K).
        int cct = (int) ((mCurrentDeviceState.getCct()+1)/255.0 * 27);
        mTvCct.setText(cct * 100 + 3000 + "K");
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);

        mTvBrightness.setText(mCurrentDeviceState.getBrightness() + "%");
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
        mRlOffState.setVisibility(View.INVISIBLE);

        int modeIconResId = getModeIconResId(mCurrentDeviceState.getMode(), 3, 3, 6);
        // The mode item shows state 0 when no icon resolves for the current mode, and state 1
        // otherwise.
        if (modeIconResId == 0){
            mImpMode.setState(0, getModeIconResId(mCurrentDeviceState.getMode(), 3, 3, 6), getModeTextResId(mCurrentDeviceState.getMode(), 3, 3, 6));
        }else {
            mImpMode.setState(1, getModeIconResId(mCurrentDeviceState.getMode(), 3, 3, 6), getModeTextResId(mCurrentDeviceState.getMode(), 3, 3, 6));
        }
        mImpOnoff.setState(1);
        // The timer item is reset to state 0 on every lit redraw.
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }
    //灯关闭
    private void closeView() {
        changeStatusBarTextColor(false);//改变状态栏的字颜色
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xffffffff);
        llBg.setBackgroundColor(0xff24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        // An online light that is switched off shows the lamp-off text and picture; an offline one
        // shows the offline text, the offline picture and the offline panel.
        mTvOffState.setText(curDevice.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        mIvOffState.setImageResource(curDevice.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        // Both sliders keep their last values but are disabled and drawn with the greyed
        // drawables.
        setSeekBar(mSbBrightness, mCurrentDeviceState.getBrightness(), ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
        int cct = (int) ((mCurrentDeviceState.getCct()+1)/255.0 * 27);
        setSeekBar(mSbCct, cct, ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));

        // The power item is -1 when offline and 0 when merely off; the mode item is always -1 in
        // this view.
        mImpOnoff.setState(curDevice.getDeviceStatus() != 1 ? -1 : 0);
        mImpMode.setState(-1 , 0 , 0);
        mImpTimer.setState(curDevice.getDeviceStatus() == 1 ? 0 : -1);
        mRlDeviceOffline.setVisibility(curDevice.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);
        // The mode dialog is closed only when the device is offline; an online light that is off
        // leaves it open.
        if (menuListDialog!=null&& curDevice.getDeviceStatus() != 1){
            menuListDialog.dismiss();
        }
    }
    private void setSeekBar(SeekBar seekBar, int progress, Drawable progressDrawable, boolean enable, Drawable thumb) {
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enable);
        seekBar.setThumb(thumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the state as JSON under "BaseDeviceState" plus the device id, so changes made on
        // this screen are kept after leaving it.
        SPUtil.put(mContext, "BaseDeviceState" + curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));//保存本地
    }


    @OnClick({R.id.imp_mode,R.id.tb_setting,R.id.imp_onoff,R.id.imp_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.imp_mode:
                setMode();//点击出现对话框选择模式
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intentEdit = new Intent(TopLightNewActivity.this, SettingActivity.class);
                intentEdit.putExtra("SettingType",SettingActivity.SettingType.NORMAL.ordinal());
                intentEdit.putExtra("intentCode", curDeviceId);
                startActivity(intentEdit);
                break;

            case R.id.imp_onoff:
                // Sends the opposite of the current status; the local status is not changed here
                // and is updated only by later device info or state.
                boolean isOnoff = !(mCurrentDeviceState.getStatus() == 1);
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoff);
                break;

        }
    }

    public void setMode() {
        // Dialog positions are modes offset by 3: mode 3 is position 0, and choosing position 2
        // sets mode 5 and sends it.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 3, ModeBean.getTopLightModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, int position, String content) {
                mCurrentDeviceState.setMode(position + 3);
                DeviceHelper.getInstance().controlMode(curDeviceId, mCurrentDeviceState.getMode());
                listDialog.dismiss();
            }
        });
        menuListDialog.show();
        // Cancelling clears the field, while choosing an item dismisses the dialog without
        // clearing it.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }

}
