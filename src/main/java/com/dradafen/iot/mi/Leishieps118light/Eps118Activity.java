/*
 * Runs the control screen for one light device. At start it looks up the device, pulls the
 * device's properties, and draws power, mode, brightness and colour-temperature controls from the
 * device's cached state. User actions go out through the device's light service. Three paths
 * redraw the screen from the cached state: onResume, a successful property fetch, and a matching
 * event-bus message. All of them end in the no-argument initView. Brightness and colour
 * temperature are converted between seek-bar progress and device units in both directions, and the
 * device and manifest set in initVariables are read by every later handler.
 */
package com.dradafen.iot.mi.Leishieps118light;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.mi.iot.common.error.IotError;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.mi.MiSettingActivity;
import com.dradafen.iot.ui.dialog.MenuListDialog2;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Eps118Activity extends BaseActionActivity {

    /**
     * 界面显示用的色温范围
     */
    public static final  int       MAX_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT = 5700;
    public static final  int       MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT = 3000;


    @BindView(R.id.tb_title)
    TextView                    tbTitle;
    @BindView(R.id.iv_icon)
    ImageView                   ivIcon;
    @BindView(R.id.ll_mode)
    LinearLayout                llMode;
    @BindView(R.id.sb_color)
    SeekBar                     sbTemp;
    @BindView(R.id.rl_color)
    RelativeLayout              rlColor;
    @BindView(R.id.sb_light)
    SeekBar                     sbBrightness;
    @BindView(R.id.rl_light)
    RelativeLayout              rlLight;
    @BindView(R.id.ll_bg)
    RelativeLayout              llBg;
    @BindView(R.id.imp_color)
    ImpStateItem                impColor;
    @BindView(R.id.imp_mode)
    ImpStateItem                impMode;
    @BindView(R.id.imp_onoff)
    ImpStateItem                impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateItem                mImpClock;
    @BindView(R.id.ptv_temp)
    TextView                    ptvTemp;
    @BindView(R.id.tv_temp)
    TextView                    tvTemp;
    @BindView(R.id.ptv_light)
    TextView                    ptvLight;
    @BindView(R.id.tv_state)
    TextView                    tvState;
    @BindView(R.id.tv_hint)
    TextView                    tvHint;
    @BindView(R.id.iv_circle)
    ImageView                   mIvCircle;
    @BindView(R.id.ll_cw_mode)
    LinearLayout                mLlCwMode;
    @BindView(R.id.imp_sewen)
    ImpStateItem                mImpSewen;
    /**
     * Kept as a field so closeView can dismiss the mode menu if the light turns off or goes
     * offline while the menu is open.
     */
    private MenuListDialog2     menuListDialog;
    private Leishieps118LightDevice mLightDevice;
    private AbstractDeviceManifest mManifest;
    /**
     * Tracks whether the circle's rotation is running, so repeated openView calls on each refresh
     * do not restart it; closeView resets it.
     */
    private boolean             animation;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the layout that was just set.
        setContentView(R.layout.activity_sy_cw_toplight);
        ButterKnife.bind(this);
        setTitleBar();
        // The colour-temperature bar gets one step per 100 K of the displayed range.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(View.GONE);

        impColor.setVisibility(View.GONE);

        mImpSewen.setVisibility(View.GONE);
        // On that target, brightness progress cannot go below 1, so the bar never sends a
        // brightness of 0.
        if (AppHelper.isSDKTargetApi26()){
            this.sbBrightness.setMin(1);
        }
    }

    private int getMaxProgressOfTemp() {
        // (5700 - 3000) / 100 = 27 steps.
        return (MAX_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT - MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT) / 100;
    }

    /**
     * Device brightness scale, used to convert both ways: progress to device value on release, and
     * device value to progress on refresh.
     */
    double maxLight = 255.0;

    @Override
    protected void initVariables() {
        registerEventBus();
        // The device is chosen by the start type the screen was opened with; if none is found, the
        // screen closes before the manifest or status fetch is attempted.
        mLightDevice = (Leishieps118LightDevice) MiotManager.getInstance().getSpecDevice(getStartType());
        if (mLightDevice == null) {
            LogUtil.d(TAG, "initVariables() lightDevice is null");
            finish();
            return;
        }
        mManifest = AppHelper.getMiotManifest(mLightDevice.getDevice().getDeviceType());

        // Pulls the live state at once instead of waiting for a push event.
        getDeviceStatus(); //主动拉
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cached device state each time the screen comes back to the foreground.
        initView();
    }

    protected void getDeviceStatus() {
        try {
            showProgress(R.string.ble_control_sync_state);
            mLightDevice.mLightService.getProperties(new LightService.GetPropertiesCompletionHandler() {
                // The returned values are only logged; initView redraws from the device's cached
                // state, not from these arguments.
                @Override
                public void onSucceed(Boolean on, Integer mode, Integer brightness, Integer colortemperature, Boolean flexswitch, Boolean sleepaidmode, Boolean wakeupmode, Integer defaultpoweronstate) {
                    dismissProgress();
                    initView();
                    LogUtil.d(TAG, "onSucceed() called with: on = [" + on + "], mode = [" + mode + "], brightness = [" + brightness + "], colortemperature = [" + colortemperature + "], flexswitch = [" + flexswitch + "], sleepaidmode = [" + sleepaidmode + "], wakeupmode = [" + wakeupmode + "], defaultpoweronstate = [" + defaultpoweronstate + "]");

                }

                // The progress indicator is dismissed on failure too; the UI keeps whatever it
                // showed before.
                @Override
                public void onFailed(IotError iotError) {
                    dismissProgress();
                    LogUtil.d(TAG, "onFailed() called with: error = [" + iotError + "]");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                UIHelper.setTextOfProgress3(ptvLight, i, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The command is sent only when the finger lifts, not on every progress change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scales progress to the 0–255 device range and truncates. For example, if the
                // bar's max were 100, progress 50 gives 50 * 255.0 / 100 = 127.5, which is sent as
                // 127.
                mLightDevice.mLightService.setBrightness((int) (seekBar.getProgress() * maxLight / seekBar.getMax()));

                UIHelper.setTextOfProgress3(ptvLight, seekBar.getProgress(), 1);

            }
        });

        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                UIHelper.setTextOfProgress3(ptvTemp, i, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Maps progress back to kelvin by multiplying by the 2700 K range, dividing by the
                // configured level count and adding 3000. The multiply and divide are int
                // operations. For example, with a level count of 27, progress 10 gives 10 * 2700 /
                // 27 = 1000, so 4000 K is sent.
                int realTemp =  (int) (seekBar.getProgress() * (MAX_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT - MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT) / AppHelper.getCWTopLightTempLevel() * 1.0) + MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT;

                mLightDevice.mLightService.setColortemperature(realTemp);
                UIHelper.setTextOfProgress3(ptvTemp, seekBar.getProgress(), 2);

            }
        });
    }


    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:

                // The setting screen receives the device's real ID parsed as an int;
                // Integer.parseInt throws if that ID is not numeric.
                startActivity(MiSettingActivity.class, Integer.parseInt(mLightDevice.getDevice().getRealID()));

                break;
            case R.id.imp_onoff:
                // Ignores a second tap on the same view within 300 ms.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.playSound();

                // The new power value is the inverse of the cached state, not of a freshly read
                // one.
                mLightDevice.mLightService.setOn(!mLightDevice.mLightService.getDeviceState().isOnOff());
                break;
            case R.id.imp_mode:
                AppHelper.playSound();

                // The dialog lists the modes from this device's manifest and marks the device's
                // current mode.
                menuListDialog = new MenuListDialog2(mContext, AppHelper.getMiotTopLightModes(mManifest), false, mLightDevice.mLightService.getDeviceState().getMode(), new MenuListDialog2.ListDialogListener() {
                    @Override
                    public void onItemClick(MenuListDialog2 listDialog, int scene, CustomScene customScene) {
                        if (customScene == null) {
                            customScene = new CustomScene();
                            customScene.setScene(scene);
                        }
                        AppHelper.playSound();

                        mLightDevice.mLightService.setMode(scene);

                    }
                });
                menuListDialog.show();
                break;
        }
    }

    private void initView() {

        // Posting to the seek bar defers the redraw to the UI thread's queue, so callers from
        // callbacks or lifecycle methods can all use it. Any exception inside is printed and the
        // rest of the redraw is skipped.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Controls are shown as active only when the light is both on and online.
                    if (mLightDevice.mLightService.getDeviceState().isOnOff() && mLightDevice.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvHint.setText(mLightDevice.getName());
                    tvState.setText(getStateDescription());
                    tbTitle.setText(mLightDevice.getName());
                    updateLightnessUI();
                    updateTempUI();
                    initControlDeviceIcon(ivIcon, mLightDevice.mLightService.getDeviceState().isOnOff() && mLightDevice.isOnline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getStateDescription() {
        String stateDescription;
        // Offline takes priority: the offline text, wrapped in parentheses, is shown whatever the
        // cached power state is.
        if (!mLightDevice.isOnline()) {
            stateDescription = "(" + App.getApp().getString(R.string.device_status_offline) + ")";
        } else {
            if (!mLightDevice.mLightService.getDeviceState().isOnOff() || !mLightDevice.isOnline()) {
                stateDescription = App.getApp().getString(R.string.color_light_page_close);
            } else {
                stateDescription = App.getApp().getString(R.string.color_light_page_open);
            }
        }
        return stateDescription;
    }


    protected void initControlDeviceIcon(ImageView imageView, boolean onoff) {
        int res = 0;
        // With no manifest, res stays 0 and that is what the ImageView is given.
        if (mManifest != null)
            if (onoff) {
                res = mManifest.getDeviceConfig().getDeviceControlIcon(AppHelper.getMiotModel(mLightDevice.getDevice().getDeviceType()));
            } else {
                res = mManifest.getDeviceConfig().getDeviceControlCloseIcon(AppHelper.getMiotModel(mLightDevice.getDevice().getDeviceType()));
            }
        imageView.setImageResource(res);
    }

    private void updateLightnessUI() {
        // Inverse of the release conversion, rounded by adding 0.5. For example, brightness 128
        // with a max of 100 gives 50.2 + 0.5, which truncates to 50.
        sbBrightness.setProgress((int) (mLightDevice.mLightService.getDeviceState().getBrightness() / maxLight * sbBrightness.getMax() + 0.5));
        UIHelper.setTextOfProgress3(ptvLight, sbBrightness.getProgress(), 1);
    }

    private void updateTempUI() {

        // Inverse of the temperature release formula, with 0.05 added before truncation. For
        // example, 4000 K with a level count of 27 gives 1000 * 27 / 2700 = 10.0, then 10.05, so
        // progress is 10.
        int realTemp = (int) ((mLightDevice.mLightService.getDeviceState().getCct() - MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT) * AppHelper.getCWTopLightTempLevel() * 1.0 / (MAX_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT - MIN_LEIYUN_SHOW_WIFI_TOP_LIGHT_CCT) + 0.05);

        sbTemp.setProgress(realTemp);
        UIHelper.setTextOfProgress3(ptvTemp, sbTemp.getProgress(), 2);
    }


    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);


        if (!animation) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }

    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);
        impColor.setState(-1);
        // Unlike the other items, the power and clock items get 0 rather than -1 while the device
        // is online, and -1 only when it is offline.
        impOnoff.setState(mLightDevice.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mLightDevice.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        if (menuListDialog != null && menuListDialog.isShowing()) menuListDialog.dismiss();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Delivered on the main thread. Message 70000 carries a device's real ID in msg, and only a
     * message for this device triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMIThread(EventMsgObject eventMsgObject) {
        try {
            switch (eventMsgObject.what) {
                case 70000: {
                    String realDid = eventMsgObject.msg;
                    if (mLightDevice.getDevice().getRealID().equals(realDid)) {
                        initView();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
