/*
 * Renders and drives the control screen of a light with a white mode (brightness, colour
 * temperature) and a colour mode (preset grid, colour picker, HSL lightness and saturation). Every
 * read and write goes through the inherited mIControlModel. Slider releases, picker taps and
 * button clicks call its control methods. Refreshes arrive through notifyDeviceState, onResume and
 * the notify callbacks, which rebuild the views in initView() from getCurrentDeviceState(). Values
 * from mesh-controllable models are stored on a 0..65535 scale and converted to 0..100 slider
 * progress with (raw + 1) * 100 / 65535. openView and closeView switch the whole screen between
 * its on state and its off or offline state.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BleCWRGBLightActivity extends BaseControlActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.sb_color)
    SeekBar sbTemp;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.color_view)
    ColorSelectView2 mColorView;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.ll_rgb_mode)
    LinearLayout mLlRgbMode;
    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;
    @BindView(R.id.imp_sewen)
    ImpStateItem mImpSewen;
    @BindView(R.id.sb_light_color)
    SeekBar mSbColorLightness;
    @BindView(R.id.ptv_light_color)
    TextView mPtvLightColor;
    @BindView(R.id.sb_color_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;

    ColorAdapter colorAdapter;
    private MenuListDialog menuListDialog;
    /**
     * True until the user first releases an HSL slider or chooses a colour. While it is true and
     * the target is a group, a slider release first resends the full current colour before
     * applying its own value.
     */
    private boolean isFirstControl = true;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views are bound right after the layout is inflated, because every later line here
        // reads a bound field.
        setContentView(R.layout.activity_downlight);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        // Inherited flag, cleared for this screen.
        isNeedToRefreshCountDown = false;
        // The temperature slider runs 0..192. onStopTrackingTouch scales that range to the model's
        // level, and updateTempUI maps device temperatures back onto it.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        // The icon is drawn as active only when the light is both on and online, the same test
        // openView uses.
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE );
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        // The preset colours are laid out seven per row.
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        // setMin exists only from API 26. Where it applies, the three sliders cannot reach 0.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
            sbBrightness.setMin(1);
        }
        // Mesh devices report values in 0..65535; scale to a percentage
        if (mIControlModel.isMeshControlable()) {
            int lightness = (int) (((mIControlModel.getCurrentDeviceState().getHsl_lightness()+1) * 100d) / 65535d);
            mSbColorLightness.setProgress(lightness);
            int saturation = (int) (((mIControlModel.getCurrentDeviceState().getHsl_Saturation()+1) * 100d) / 65535d);
            mSbSaturation.setProgress(saturation);
        } else {
            mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        tvTemp.setText(getString(R.string.device_property_cw) + ":");
    }

    /**
     * A fixed slider range of 192 steps. Both the temperature command and the read-back use it.
     */
    private int getMaxProgressOfTemp() {
        return 192;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the views from the model each time the screen returns to the foreground.
        initView();
    }

    @Override
    protected void getDeviceStatus() {
        // A "syncing" progress dialog is shown only for a single mesh device. Both callbacks
        // dismiss it in any case.
        if(mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String desc) {
                dismissProgress();
                // Error codes go to the mesh helper only in the same mesh single-device case that
                // showed the dialog.
                if(mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the thumb while it is dragged. The command is sent once,
                // on release.
                UIHelper.setTextOfProgress2(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlLightness(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvLight, seekBar.getProgress(), 1);
            }
        });
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvTemp, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rescales 0..192 progress to the model's temperature level, rounded to the
                // nearest step. Progress 0 sends 0, 192 sends the full level, and 96 sends half of
                // it.
                mIControlModel.controlTemp(Math.round(seekBar.getProgress() * AppHelper.getCWLightTempLevel() / (float) getMaxProgressOfTemp()));
                UIHelper.setTextOfProgress2(ptvTemp, seekBar.getProgress(), 2);
            }
        });
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes BaseActionActivity.colors, so that array must stay in the
                // same order as the list built by getItemBeans().
                int color = Color.parseColor(BaseActionActivity.colors[position]);
                controlColor(color);
                isFirstControl = false;
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView2.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                isFirstControl = false;
                // The boolean from controlColor goes back to the picker. It is false for a colour
                // value of 0, which is not sent.
                return controlColor(color);
            }
        });
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(mPtvLightColor, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The first adjustment of a group is sent as a chain. The colour is sent first as
                // parsed from the stored HSL, then this lightness, then the stored saturation.
                // Each step starts only after the previous one succeeds.
                if (isFirstControl && !mIControlModel.isDevice()) {
                    int[] rgb = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            LogUtil.d(TAG, "cwrglight onSuccess() called with: " + "第一步成功");
                            // The chain stops if the screen is closing between steps, so no
                            // further commands are sent from a finished activity.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // seekBar is read again inside the callback, so this step sends the
                            // thumb position at the time the first step succeeds.
                            mIControlModel.controlHslLightness(seekBar.getProgress(), new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: " + "第二步成功");
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    int satuation;
                                    if (mIControlModel.isMeshControlable()) {
                                        // Stored mesh saturation is rescaled to 0..100 before
                                        // resending, with the +1 of updateViews(): raw 32767
                                        // gives 50.
                                        satuation = (int)((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100d / 65535d) ;
                                    } else {
                                        satuation = mIControlModel.getCurrentDeviceState().getHsl_Saturation();
                                    }
                                    mIControlModel.controlHslSaturation(satuation);
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: " + "第三步成功");
                                }
                            });
                        }

                    });

                } else {
                    // After the first adjustment, or for a single device, only the lightness is
                    // sent.
                    mIControlModel.controlHslLightness(seekBar.getProgress());
                }
                // Cleared on every release, even when the chained commands are still pending or
                // later fail.
                isFirstControl = false;
                UIHelper.setTextOfProgress2(mPtvLightColor, seekBar.getProgress(), 1);
            }
        });
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(mPtvTempSaturation, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirrors the lightness slider with the order of the last two steps swapped:
                // colour, then this saturation, then the stored lightness.
                if (isFirstControl && !mIControlModel.isDevice()) {
                    int[] rgb = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            mIControlModel.controlHslSaturation(seekBar.getProgress(), new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    int lightness;
                                    if (mIControlModel.isMeshControlable()) {
                                        // The same mesh rescale as elsewhere. A stored 65534
                                        // resends as 100.
                                        lightness = (int)((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100d / 65535d);
                                    } else {
                                        lightness = mIControlModel.getCurrentDeviceState().getHsl_lightness();
                                    }
                                    mIControlModel.controlHslLightness(lightness);
                                }
                            });
                        }
                    });
                } else {
                    // After the first adjustment, or for a single device, only the saturation is
                    // sent.
                    mIControlModel.controlHslSaturation(seekBar.getProgress());
                }

                isFirstControl = false;
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        // The model applies the reported state first, so the refresh that follows reads the new
        // values.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        // The model may not be loaded yet. In that case the title and both state texts keep their
        // previous values.
        if (null != mIControlModel.getControlModel()){
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // The controls are re-enabled only if the device is also on. A device that comes back
        // online while off keeps its disabled sliders.
        if (null != mIControlModel && null != mIControlModel.getControlModel() && mIControlModel.isOn()){
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
            sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color));
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        // Offline puts the screen in its off layout, and the temperature track switches to its
        // disabled drawable.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
    }

    @OnClick({R.id.imp_clock, R.id.imp_color, R.id.imp_onoff,  R.id.imp_mode, R.id.tb_setting, R.id.imp_sewen })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_clock:
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_onoff:
                // A second tap on the power button within 300 ms of the previous one is ignored,
                // so a double tap does not toggle twice.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                // The dialog is kept so closeView can dismiss it when the light turns off or goes
                // offline.
                menuListDialog = mIControlModel.controlSceneShowDialog(BleCWRGBLightActivity.this);
                break;
            case R.id.imp_color:
                // The colour button asks the model for work mode 2. openView treats mode 2 as the
                // colour panel.
                mIControlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_sewen:
                // This button asks for work mode 1. openView treats modes 0 and 1 as the white
                // panel.
                mIControlModel.controlCWRgbLightWorkMode(1);
                break;

        }
    }

    /**
     * Posted to the brightness slider's queue, so it runs on the UI thread after any pending
     * layout. Any exception thrown while reading the model is printed rather than allowed to close
     * the screen.
     */
    private void initView() {
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Its result is not used here. Only a side effect or a thrown exception can
                    // matter.
                    mIControlModel.isModelExist();
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    if (!mIControlModel.isOnline()) {
                        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));

                    }
                    // The white and colour controls are refreshed every time, even the ones for
                    // the panel openView or closeView left hidden.
                    updateLightnessUI();
                    updateTempUI();
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());

                    int[] rgb = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    LogUtil.d(TAG, "cwrglight updateViews() called color = [" + color + "] Hsl_lightness=[" + mIControlModel.getCurrentDeviceState().getHsl_lightness() + "[ saturation=[" + mIControlModel.getCurrentDeviceState().getHsl_Saturation() + "]");
                    LogUtil.d(TAG, "cwrglight updateViews() called " +"Hsl=["+ mIControlModel.getCurrentDeviceState().getHsl()+"[ r=[" + Color.red(color) + "]" +
                            "   g=[" + Color.green(color) +"] b=[" + Color.blue(color) + "]");
                    // These progress values are set again by updateColorLightnessUI and
                    // updateColorSaturationUI below, which also update the labels.
                    if (mIControlModel.isMeshControlable()) {
                        int lightness = (int) (((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100d) / 65535d);
                        mSbColorLightness.setProgress(lightness);
                        int saturation = (int) (((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100d) / 65535d);
                        mSbSaturation.setProgress(saturation);
                    } else {
                        mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
                        mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
                    }
                    // A parsed black is not shown on the picker; red is shown instead.
                    if (color == Color.BLACK) {
                        mColorView.updateColor(0xFF0000);
                    } else {
                        mColorView.updateColor(color);
                    }
                    updateColorLightnessUI();
                    updateColorSaturationUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts stored brightness to 0..100 progress. For a mesh model, a raw 0 gives 0, 32767
     * gives 50 and 65534 gives 100. Otherwise the stored value is used as progress directly.
     */
    private void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());
            int lightness = (int) (((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100d) / 65535d);
            sbBrightness.setProgress(lightness);
        } else {
            sbBrightness.setProgress( mIControlModel.getCurrentDeviceState().getLightness());
        }
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness.getProgress(), 1);
    }
    private void updateTempUI() {
        // Maps the stored temperature onto 0..192 with integer division. A temperature of 6500
        // gives 57, and 20000 gives 192, the slider maximum. Values below 900 give 0 or less,
        // which the slider holds at its minimum.
        int cct = (mIControlModel.getCurrentDeviceState().getTemp() - 800) / 100;
        sbTemp.setProgress(cct);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp.getProgress(), 2);
    }

    private void updateColorLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            int progress = (int) (((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100d) / 65535d);
            mSbColorLightness.setProgress(progress);
        } else {
            mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
        }
        // Unlike the other HSL label, this one is drawn with format 3.
        UIHelper.setTextOfProgress2(mPtvLightColor, mSbColorLightness.getProgress(), 3);
    }
    private void updateColorSaturationUI() {
        if (mIControlModel.isMeshControlable()) {
            int progress = (int) (((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100d) / 65535d);
            mSbSaturation.setProgress(progress);
        } else {
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
       // The saturation label uses format 1, the same as the saturation slider's drag listener.
       UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation.getProgress(), 1);
    }

    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The panel follows the mode. Mode 2 shows colour. Mode 3 shows colour only for scenes
        // above 6 and white for scenes 0 to 6. Every other mode shows white.
        if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
            int scene = mIControlModel.getCurrentDeviceState().getScene();
            mLlCwMode.setVisibility(scene > 6 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(scene > 6 ? View.VISIBLE : View.GONE);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mLlCwMode.setVisibility(View.GONE);
            mLlRgbMode.setVisibility(View.VISIBLE);
        } else {
            mLlCwMode.setVisibility(View.VISIBLE);
            mLlRgbMode.setVisibility(View.GONE);
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);

        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // The ring starts rotating only once, guarded by the animation flag, and never while the
        // loading dialog is shown. closeView clears the flag so the next openView can restart it.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }

        // Highlights the white or colour button with the same mode and scene rule as the panel
        // choice above. For any other mode, the colour button keeps the state 1 set just before.
        if (mIControlModel.getCurrentDeviceState().getMode() == 0 || mIControlModel.getCurrentDeviceState().getMode() == 1) {
            mImpSewen.setState(1);
            impColor.setState(0);

        } else if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSewen.setState(0);
            impColor.setState(1);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
            int scene = mIControlModel.getCurrentDeviceState().getScene();
            mImpSewen.setState(scene > 6 ? 0 : 1);
            impColor.setState(scene > 6 ? 1 : 0);
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // The off layout always falls back to the white panel, whatever mode the device last
        // reported.
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);

        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);

        mImpSewen.setState(-1);
        impColor.setState(-1);
        // The power and timer buttons stay usable (state 0) while the light is off but online.
        // They are disabled (-1) only when it is offline.
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        animation = false;
        // A mode dialog left open would act on a light that is now off or offline, so it is
        // dismissed.
        if (null != menuListDialog && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current state is saved through the model each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model after the base class has finished its own teardown.
        mIControlModel.destroy();
    }
    /**
     * A colour value of 0 is rejected and returns false. Any other value updates the picker, sends
     * the colour, and moves both HSL sliders to 100 without sending separate lightness or
     * saturation commands.
     */
    private boolean controlColor(int color) {
        if (color != 0) {
            mColorView.updateColor(color);
            LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
            mIControlModel.controlHsl(color);
            mSbColorLightness.setProgress(100);
            mSbSaturation.setProgress(100);
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
            return false;
        }
    }
    /**
     * Builds one adapter item per colour string, in array order. Color.parseColor throws for a
     * string it cannot parse, and that would stop the screen from being set up.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beanList = new ArrayList<>();
        for (String color : colors) {
            beanList.add(new ItemBean(Color.parseColor(color)));
        }
        return beanList;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views once the base class has finished its own onCreate.
        ButterKnife.bind(this);
    }
}
