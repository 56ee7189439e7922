/*
 * Shows and controls one lamp device that has an overall on/off status, two light channels
 * (status1 and status2), main and night brightness, colour temperature and a numbered mode. The
 * working state lives in mCurrentDeviceState; the user's slider and button actions write into it
 * and send commands through DeviceHelper. Device reports arrive through notifyDeviceState, which
 * merges them into that state. initView then redraws everything with openView or closeView. Three
 * FilterDataQueue instances let a recently sent slider value win over an incoming report flagged
 * by the filter. The state is written to SPUtil on pause.
 */
package com.dradafen.iot.view.device.flushmount;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.FlushMount;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

/**
 * The base activity calls the notify* hooks with curDevice and curDeviceId filled in. The hooks
 * read and rewrite the shared mCurrentDeviceState, so every redraw reflects whichever hook ran
 * last.
 */
public class CWFlushMountActivity extends BaseDevice2Activity{


    private static String TAG="CWFlushMountActivity";
@BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_timer)
    ImpStateItem mImpTimer;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.tv_brightness)
    TextView mTvBrightness;
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;

    @BindView(R.id.sb_brightness)
    BrightnessSeekBar mSbBrightness;

    @BindView(R.id.sb_brightness_night)
    BrightnessSeekBar mSbBrightnessNight;

    @BindView(R.id.sb_cct)
    CCTSeekBar mSbCct;
    @BindView(R.id.tv_cct)
    TextView mTvCct;

    @BindView(R.id.rl_off_state)
    RelativeLayout mRlOffState;
    @BindView(R.id.tv_off_state)
    TextView mTvOffState;
    @BindView(R.id.rl_device_offline)
    RelativeLayout mRlDeviceOffline;
    @BindView(R.id.rl_toggle_light)
    LinearLayout mRlToggleLight;
    @BindView(R.id.tv_light_main)
    TextView mTvLightMain;
    @BindView(R.id.tv_light_night)
    TextView mTvLightNight;
@BindView(R.id.ll_mode)
    LinearLayout ll_mode;
        @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.ll_bg)
    View llBg;
    /**
     * Holds the open mode picker. It is cleared only on cancel, and each setMode call replaces it.
     */
    private CommonModeListDialog menuListDialog;
    /**
     * Each slider has its own queue of the values it sent. notifyDeviceState asks the matching
     * queue whether an incoming value should be ignored.
     */
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    FilterDataQueue nightBrightnessFilter = new FilterDataQueue();
    FilterDataQueue cctFilter = new FilterDataQueue();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the bound views exist only after
        // inflation.
        setContentView(R.layout.activity_flushmount_2);
        ButterKnife.bind(this);
        setTitleBar();
        // When offline, closeView shows its own in-page offline text and the offline overlay.
        setShowOfflineDialog(false);
    }

    /**
     * The fresh instance only covers use before initVariables replaces it with the cached state
     * for this device.
     */
    private FlushMount mCurrentDeviceState = new FlushMount();

    @Override
    protected void initVariables() {
        mCurrentDeviceState = (FlushMount)FlushMount.getCachedState(curDeviceId);
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current state every time the screen returns, not only when a device
        // report arrives.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a plain tap on the same item goes through
        // onViewClicked to ClockActivity.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class,curDeviceId);
                return true;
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
                // A slider at 0 is sent as 1%, so this path never sends brightness 0; for example,
                // progress 0 yields "1%" and controlBrightness(id, 1).
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                brightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness(progress);
                DeviceHelper.getInstance().controlBrightness(curDeviceId, progress);
            }
        });
        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // Writes the shared percentage label that updateBrightnessSeekbarState also fills.
                // The command goes through the generic control call with the key
                // "set_brightness_night" instead of a dedicated helper.
                nightBrightnessFilter.addQueue(progress);
                mTvBrightness.setText(progress + "%");
                mCurrentDeviceState.setBrightness_night(progress);
                DeviceHelper.getInstance()
                        .control(curDeviceId, "set_brightness_night", Integer.valueOf(progress));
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
                // scale the 0..23 seekbar steps onto the device's 0..255 CCT range
                int progress = (int)(seekBar.getProgress() * 11.08695652173913);
                // Worked example: step 10 gives (int)(10 × 11.0869…) = 110 for the device, and
                // step 23 gives exactly 255.
                cctFilter.addQueue(progress);
                // The label is derived from the step, not the scaled value: 100 K per step from
                // 2700 K, so step 10 shows 3700K and step 23 shows 5000K.
                mTvCct.setText((seekBar.getProgress() * 100 + 2700) + "K");
                mCurrentDeviceState.setCct(progress);
                DeviceHelper.getInstance().controlCCT(curDeviceId, progress);

            }
        });
    }
    @Override
    protected void notifyDeviceState() {
        try {
            if (curDevice != null) {
                // deviceState is parsed from the live device, while mCurrentDeviceState is
                // reloaded from the cache. The cached values are kept as fallbacks before being
                // overwritten.
                FlushMount deviceState = ( FlushMount) FlushMount.getDeviceState(curDevice);
                mCurrentDeviceState = (FlushMount) FlushMount.getCachedState(curDeviceId);
                LogUtil.i(TAG,"deviceState:"+deviceState);
                if (deviceState != null) {
                    // These three are read before copy(), because copy overwrites them with the
                    // report.
                    int tempBrightness = mCurrentDeviceState.getBrightness();
                    int tempNightBrightness = mCurrentDeviceState.getBrightness_night();
                    int tempCCT = mCurrentDeviceState.getCct();
                    mCurrentDeviceState.copy(deviceState);
                    mCurrentDeviceState.setDeviceId(curDeviceId);
                    // When the filter flags the reported brightness, the pre-copy value is put
                    // back, so the slider keeps what the user just set. The same rule applies to
                    // night brightness and CCT below.
                    if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                        mCurrentDeviceState.setBrightness(tempBrightness);
                    }
                    if (nightBrightnessFilter.isInvalidData(deviceState.getBrightness_night())) {
                        mCurrentDeviceState.setBrightness_night(tempNightBrightness);
                    }
                    if (cctFilter.isInvalidData(deviceState.getCct())) {
                        mCurrentDeviceState.setCct(tempCCT);
                    }
                }
                // Runs even when the report is null, so the screen redraws from the cached state
                // alone.
                initView();
            }
        } catch (Exception e) {
            // Any failure while parsing or merging is only printed, and the screen keeps its
            // previous drawing.
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Only the overall status is refreshed here. The channel statuses still come from
            // notifyDeviceState.
            mCurrentDeviceState.setStatus(DeviceHelper.isOnOff(curDevice) ? 1 : 0);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // Mode and timer are re-enabled only when the overall status is on; an online but
        // switched-off device leaves them as they were.
        if (mCurrentDeviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        LogUtil.i(TAG,"notifyDeviceOffline");
        closeView();
    }

    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The redraw is posted to the UI thread because notifyDeviceState may call
                // initView from elsewhere. Both the overall status must be 1 and the device must
                // be online to use the lit layout.
                if (mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnLine(curDevice)) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    /**
     * Light theme with dark icons and text on white. It is reached only from initView after the
     * on-and-online check.
     */
    private void openView() {
        changeStatusBarTextColor(true);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable( R.mipmap.lamp_nav_icon_more), 0xFF333333);
        llBg.setBackgroundColor(0xFFFFFFFF);
        // status1 picks both the label text and, below, whether the CCT text shows; status2
        // separately picks the background image.
        mTvLight.setText( mCurrentDeviceState.getStatus1() ==1 ?R.string.device_study_lamp_mainlight_open:R.string.device_study_lamp_light_open );
        mRlLightState.setBackgroundResource( mCurrentDeviceState.getStatus2() ==1 ? R.mipmap.yedeng:R.mipmap.zhudeng);
        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvCct.setVisibility( mCurrentDeviceState.getStatus1() ==1 ? View.VISIBLE: View.INVISIBLE);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnLine(curDevice)? View.GONE : View.VISIBLE);
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateBrightnessSeekbarNightState();
        updateCcctSeekbarState();
        mRlOffState.setVisibility(View.INVISIBLE);
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
    }

    /**
     * Dark theme on #24262E with white icons. The four update methods still run, so sliders and
     * toggles get their GONE or OFFLINE states.
     */
    private void closeView() {

        changeStatusBarTextColor(false);
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white), getResources()
                .getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);
        llBg.setBackgroundColor( 0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnLine(curDevice) ? View.GONE: View.VISIBLE);
        // Offline and switched-off are told apart here: offline shows the offline text with on/off
        // item state -1, while online-but-off shows the closed text with state 0.
        if (!AppHelper.isDeviceOnLine(curDevice)) {
            mTvOffState.setText(R.string.device_study_lamp_offline);
            mImpOnoff.setState(-1);
        } else {
            mTvOffState.setText(R.string.device_study_lamp_close);
            mImpOnoff.setState(0);
        }
        updateToggleButtonState();
        updateBrightnessSeekbarState();
        updateBrightnessSeekbarNightState();
        updateCcctSeekbarState();
        mImpMode.setState(-1);
        mImpTimer.setState(0);

    }

    private void updateToggleButtonState() {
        // isOpen here depends on status2 rather than the overall status, unlike the seekbar
        // methods below.
        boolean isOpen = mCurrentDeviceState.getStatus2()==1 && AppHelper.isDeviceOnLine(curDevice);
        boolean mainOpen = mCurrentDeviceState.getStatus1()==1? true:false;
        LogUtil.i(TAG,"updateToggleButtonState:"+mCurrentDeviceState.getStatus()+AppHelper.isDeviceOnLine(curDevice));
        tv_light_main_button.setEnabled(isOpen);
        tv_light_main_button.setEnabled(isOpen);
        // The active background is used when either flag holds, so a device with only status1 on
        // still gets it.
        rl_toggle_light1.setBackgroundResource(isOpen || mainOpen?R.mipmap.bg_share_to_user:R.mipmap.fenwei_bg);
        // When open, the active choice is blue (#3ACAFE) and the other grey (#DDDDDD). With
        // status1 on, the main label is blue and the night label grey, and the reverse otherwise.
        // When not open, both labels share black or white.
        if (isOpen){
            tv_light_main_button.setBackgroundResource(R.mipmap.ic_open);
            tv_light_main1.setTextColor(mainOpen?0xFF3ACAFE:0xFFDDDDDD);
            mTvLightNight.setTextColor(mainOpen?0xFFDDDDDD:0xFF3ACAFE);
        }else {
            tv_light_main_button.setBackgroundResource(R.mipmap.ic_close);
            tv_light_main1.setTextColor(mainOpen?Color.BLACK:Color.WHITE);
            mTvLightNight.setTextColor(mainOpen?Color.BLACK:Color.WHITE);
        }
        // light_brightness always shows the main brightness value, gated by the same isOpen.
        light_brightness.updateState(mCurrentDeviceState.getBrightness(),isOpen ? SeekbarState.NORMAL : SeekbarState.OFFLINE);
    }
    private void updateBrightnessSeekbarState() {
        // The label shows main brightness when status1 is 1, otherwise night brightness. For
        // example, status1 = 0 with brightness_night = 30 shows "30%".
        mTvBrightness.setText((mCurrentDeviceState.getStatus1() ==1 ?mCurrentDeviceState.getBrightness():mCurrentDeviceState.getBrightness_night())+"%");
        boolean isOpen = mCurrentDeviceState.getStatus()==1 && AppHelper.isDeviceOnLine(curDevice);
        boolean visiable=mCurrentDeviceState.getStatus1()==1;
         // Shown only when status1 is 1. It is then NORMAL if the overall status is on and the
         // device is online, else OFFLINE.
         mSbBrightness.updateState(mCurrentDeviceState.getBrightness(),visiable ?(isOpen ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE);
    }

    /**
     * The same NORMAL / OFFLINE / GONE rule as the main slider, but visibility follows status2.
     */
    private void updateBrightnessSeekbarNightState() {
        boolean isOpen = mCurrentDeviceState.getStatus()==1&& AppHelper.isDeviceOnLine(curDevice);
        boolean visiable=mCurrentDeviceState.getStatus2()==1;
        SeekbarState state = visiable ?(isOpen ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE;
        mSbBrightnessNight.updateState(mCurrentDeviceState.getBrightness_night(), state);
    }

    private void updateCcctSeekbarState() {
        // Inverse of the slider scaling, with +1 so values land back on their step: cct 110 → 111
        // / 255 × 23 = 10.01 → step 10. 255 maps to 23, and 0 maps to 0.
        int cct = (int)((mCurrentDeviceState.getCct() + 1) / 255.0 * 23.0);
        boolean isOpen = mCurrentDeviceState.getStatus()==1 && AppHelper.isDeviceOnLine(curDevice);
        boolean visiable=mCurrentDeviceState.getStatus1()==1;
        mSbCct.updateState(cct, visiable ?(isOpen? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE);
        // Uses the same 2700 K + 100 K per step formula as the slider callback, so both paths show
        // the same label.
        mTvCct.setText((cct * 100 + 2700) + "K");
        LogUtil.d(TAG, "updateCcctSeekbarState() called cct=" + cct);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The whole state is serialized with GsonUtils under "BaseDeviceState" plus the device id.
        SPUtil.put(mContext, "BaseDeviceState"+curDeviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    @OnClick({R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.tb_setting, R.id.tv_light_main, R.id.tv_light_night})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the cached overall status; mCurrentDeviceState itself is
                // not changed here.
                boolean isOnoff = !(mCurrentDeviceState.getStatus() == 1);
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoff);
                break;
            case R.id.imp_mode:
                setMode();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // SettingActivity receives the setting type as an enum ordinal and the device id
                // under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
                break;
            // These two labels always send "on" for their own channel (controlOnoff1 or
            // controlOnoff2) and never "off".
            case R.id.tv_light_main:
                DeviceHelper.getInstance().controlOnoff1(curDeviceId, true);
                break;
            case R.id.tv_light_night:
                DeviceHelper.getInstance().controlOnoff2(curDeviceId, true);
                break;
            default:
                break;
        }
    }

    public void setMode() {
        // Device modes are 1-based and dialog positions 0-based: a cached mode of 3 preselects
        // index 2, and tapping position 0 sends mode 1.
        menuListDialog = new CommonModeListDialog(mContext, mCurrentDeviceState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeListDialog.ListDialogListener() {
            @Override
            public void onItemClick(CommonModeListDialog listDialog, int position, String item) {
                // The new mode is stored locally before the command, so the next setMode
                // preselects it even before a report arrives.
                mCurrentDeviceState.setMode(position + 1);
                DeviceHelper.getInstance()
                        .controlMode(curDeviceId, mCurrentDeviceState.getMode());
                listDialog.dismiss();
            }
        });
        menuListDialog.show();
        // The listener is attached after show() and fires only on cancel. The dismiss() after a
        // pick does not trigger it, so the field keeps that dialog until the next setMode.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuListDialog = null;
            }
        });
    }
    @BindView(R.id.tv_light_main_button)
    TextView tv_light_main_button;

    /**
     * Toggles channel 2 based on the overall status: it sends true when getStatus() is not 1 and
     * false when it is.
     */
    @OnClick(R.id.tv_light_main_button)
    public void tvLightMainButtonClick(TextView tvLightMainButton) {
        LogUtil.i(TAG,"tvLightMainButtonClick");
        DeviceHelper.getInstance().controlOnoff2(curDeviceId, mCurrentDeviceState.getStatus() != 1);

    }
    @BindView(R.id.tv_light_main1)
    TextView tv_light_main1;

    @BindView(R.id.rl_toggle_light1)
    LinearLayout rl_toggle_light1;
    @BindView(R.id.light_brightness)
    BrightnessSeekBar light_brightness;

}
