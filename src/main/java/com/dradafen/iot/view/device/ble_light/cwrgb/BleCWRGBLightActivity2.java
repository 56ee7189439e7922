/*
 * Drives the control screen for a light that has a white mode with brightness and colour
 * temperature, and an RGB colour mode. The view setup binds the layout and configures it, and
 * initListener wires the sliders, palette and buttons so that each release or click sends one
 * command through mIControlModel. onResume and device-state notices call initView(), which posts a
 * refresh. That refresh picks openView or closeView from the on and online flags, then copies
 * brightness, temperature and colour from the device state back into the sliders. The palette
 * comes from getItemBeans and is rebuilt when an event reports changed custom colours. The
 * animation flag and menuListDialog are shared by openView and closeView.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar1;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.event.EventDeviceAttrChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RGBCW 蓝牙控制界面
 */
public class BleCWRGBLightActivity2 extends BaseControlActivity {
    @BindView(R.id.ll_bg)
    public RelativeLayout llBg;
    @BindView(R.id.tb_title)
    public TextView tbTitle;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_temp)
    public TextView tvTemp;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.rl_light)
    public RelativeLayout rlLight;
    @BindView(R.id.rl_color)
    public RelativeLayout rlColor;
    @BindView(R.id.sb_light)
    public SeekBar sbBrightness;
    @BindView(R.id.ptv_light)
    public TextView ptvLight;
    @BindView(R.id.sb_color)
    public SeekBar sbTemp;
    @BindView(R.id.ptv_temp)
    public TextView ptvTemp;
    @BindView(R.id.imp_mode)
    public ImpStateItem impMode;
    @BindView(R.id.imp_onoff)
    public ImpStateItem impOnoff;
    @BindView(R.id.rv_color)
    public RecyclerView rvColor;
    @BindView(R.id.imp_clock)
    public ImpStateItem mImpClock;
    @BindView(R.id.ll_rgb_mode)
    public LinearLayout mLlRgbMode;
    @BindView(R.id.ll_cw_mode)
    public LinearLayout mLlCwMode;
    @BindView(R.id.ll_mode)
    public LinearLayout llMode;
    @BindView(R.id.imp_sewen)
    public ImpStateItem mImpSewen;
    @BindView(R.id.imp_color)
    public ImpStateItem impColor;
    @BindView(R.id.iv_circle)
    public ImageView mIvCircle;
    @BindView(R.id.iv_outside)
    public ImageView mIvOutside;
    /**
     * Its progress is divided by 100 to give hue in controlColorByHsv, and updateColorUI writes
     * hue times 100 back into it, so both sides use the same 0..100 scale.
     */
    @BindView(R.id.arc_seek_bar)
    public ArcColorSeekBar1 mHueSeekBar;
    @BindView(R.id.sb_light_color)
    public SeekBar mSbColorLightness;
    @BindView(R.id.sb_color_saturation)
    public SeekBar mSbSaturation;
    @BindView(R.id.ptv_light_color)
    public TextView mPtvLightColor;
    @BindView(R.id.ptv_temp_saturation)
    public TextView mPtvTempSaturation;
    @BindView(R.id.rl_hint)
    public RelativeLayout mRlHint;
    @BindView(R.id.item_edit_color)
    public TextView mItemEditColor;
    @BindView(R.id.item_current_color)
    public ImageView mItemCurrentColor;
    /**
     * Kept so that closeView can dismiss the scene menu opened from imp_mode when the light turns
     * off or goes offline.
     */
    protected MenuListDialog menuListDialog;

    /**
     * Holds the preset colours followed by the custom colours. It is replaced with fresh data from
     * getItemBeans when a colour-change or attribute-change event arrives.
     */
    public ColorAdapter colorAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight2);
        ButterKnife.bind(this);  //绑定到butter knife
        // Binding must come first, because initViews touches the bound fields straight away.
        initViews();
    }

    protected    void initViews(){
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The temperature slider's range comes from an overridable method, so a subclass can
        // change the number of steps.
        sbTemp.setMax(getMaxProgressOfTemp());
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        // SeekBar.setMin exists only from API level 26, so the 1..100 range is set only inside
        // this check; otherwise the bars keep their default minimum of 0.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
            sbBrightness.setMin(1);
            mSbColorLightness.setMax(100);
            mSbSaturation.setMax(100);
            sbBrightness.setMax(100);
        }
        updateColorUI();
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        tvTemp.setText(getString(R.string.device_property_cw) + ":");
        // Child index 2 of the mode row is captured before any reordering. For a mesh-controllable
        // model it moves to the front. Otherwise, when no colour button is shown and that child is
        // the on/off item, it moves one slot later. For children A,B,C,D, removing C gives A,B,D
        // and adding at 3 gives A,B,D,C. That move needs at least three children left after the
        // removal.
        View view = llMode.getChildAt(2);
        if (mIControlModel.isMeshControlable()) {
            llMode.removeViewAt(2);
            llMode.addView(view, 0);
        } else if (!mIControlModel.showColorButton()) {
            if (view.getId() == R.id.imp_onoff) {
                llMode.removeViewAt(2);
                llMode.addView(view, 3);
            }
        }
        // Home members get no edit-colour entry. updateAuthRelationViews applies the same rule
        // when permissions change.
        if (AppHelper.isCurrentHomeMember()) {
            mItemEditColor.setVisibility(View.GONE);
        }
        // Runs after the reorder above. If the view captured earlier is still at index 2, it is
        // moved to index 3.
        if (mIControlModel.isNightLightGateway()) {
            mImpSewen.setVisibility(View.GONE);
            impColor.setVisibility(View.GONE);
            if (llMode.getChildAt(2) == view) {
                llMode.removeViewAt(2);
                llMode.addView(view, 3);
            }
        }
    }

    protected int getMaxProgressOfTemp() {
        // Used only as the max of the temperature slider in initViews.
        return 38;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the whole screen on each return, so changes made in the settings, clock or
        // colour-edit screens show up.
        initView();
    }

    /**
     * 主动获取设备状态
     */
    @Override
    protected void getDeviceStatus() {
        // The sync dialog appears only for mesh-controllable single devices, but both callbacks
        // dismiss it every time.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {   //Mesh设备才进行网络同步
            showProgress(R.string.ble_control_sync_state);
        }
        // The counter limits retries. The first call makes it 1, and error 108 starts a second
        // call that makes it 2. A second 108 then fails the < 2 test and goes to
        // processBleErrorCode.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                // Non-mesh devices and groups neither retry nor report the error code.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {  //Mesh设备才进行网络同步
                    if (errorCode.equals("108") && queryDeviceTimes < 2) {    //当错误码为108，同步2次
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                    }
                }
            }
        });
    }


    @Override
    protected void initListener() {

        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label follows the thumb. The command is sent once, on
                // release.
                UIHelper.setTextOfProgress2(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is sent as the raw slider progress; on API 26 and later this is
                // 1..100.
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
                // Temperature is sent as the raw slider progress, 0..getMaxProgressOfTemp().
                mIControlModel.controlTemp(seekBar.getProgress());
                UIHelper.setTextOfProgress2(ptvTemp, seekBar.getProgress(), 2);
            }
        });

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // Positions 0 to 6 are parsed again from the same preset array that getItemBeans
                // picked with the gateway check. Higher positions use the itemIcon colour stored
                // in the clicked bean, which is where getItemBeans puts the custom colours.
                if (position > 6) {
                    ItemBean bean = (ItemBean) adapter.getItem(position);
                    color = bean.itemIcon;
                } else {
                    if (mIControlModel.isNightLightGateway()) {
                        color = Color.parseColor(lightStripColors[position]);
                    } else {
                        color = Color.parseColor(colors[position]);
                    }
                }
                controlColor(color);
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
                // Both the value and saturation sliders send a full HSV colour built from all
                // three controls, not a single property.
                controlColorByHsv(false);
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
                controlColorByHsv(false);
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });
        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar1 mSeekBar, int progress, boolean isUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 mSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 mSeekBar) {
                // A ring release forces full saturation, so choosing a hue always sends a vivid
                // colour whatever the saturation slider shows.
                controlColorByHsv(true);
            }
        });

    }

    protected void controlColorByHsv(boolean isFromRing) {
        // Progress below 1 is raised to 1, so neither saturation nor value is sent as zero. This
        // matters on devices below API 26, where the minimum stays 0.
        int saturationProgress = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
        int valueProgress = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();
        // Example: hue 50, saturation 0 and value 80 give h=0.5, s=0.01 (after raising to 1) and
        // v=0.8. From the ring, s becomes 1.0.
        float hProgress = mHueSeekBar.getProgress() / 100f;
        float sProgress = saturationProgress / 100.f;
        if (isFromRing) {
            sProgress = 1.f;
        }
        float vProgress = valueProgress / 100.0f;
        LogUtil.d(TAG, "controlColor() called with: hue = [" + hProgress + "]"
                + " saturation=[" + sProgress + "]"
                + " value=[" + vProgress + "] "
                + " color=" + "");
        controlColor(ColorUtils2.HSBtoRGB(hProgress, sProgress, vProgress));
    }

    /**
     * 设备状态更新通知
     */
    @Override
    protected void notifyDeviceState() {
        // The model processes the pending state report before the screen is redrawn from it.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    /**
     * 设备信息更新通知
     */
    @Override
    protected void notifyDeviceInfo() {
        // Skipped when no control model is loaded, so the text fields keep their old values.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }

    /**
     * 设备上线通知
     */
    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel == null || mIControlModel.getControlModel() == null) {
            return;
        }
        // Re-enables only the brightness, temperature and mode controls, and only when the light
        // is on. Panels and the other button states wait for the next initView.
        if (mIControlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    /**
     * 设备下线通知
     */
    @Override
    protected void notifyDeviceOffline() {
        // The UI is closed first, then the status text is set from the model's offline
        // description.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_sewen, R.id.imp_mode, R.id.imp_clock, R.id.imp_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                // Taps on the same view within 300 ms are dropped, so a double tap does not send
                // two toggles.
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    break;
                }
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_sewen:
                AppHelper.playSound();
                // The white-mode button sends work mode 1 and the colour button sends 2. The
                // screen only changes when the device reports back and openView reads the new
                // mode.
                mIControlModel.controlCWRgbLightWorkMode(1);
                break;
            case R.id.imp_mode:
                AppHelper.playSound();
                // The returned dialog is kept so closeView can close it.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.imp_color:
                AppHelper.playSound();
                mIControlModel.controlCWRgbLightWorkMode(2);
                break;
        }
    }

    protected void initView() {
        // Posting to a view's queue runs the refresh on the UI thread after any pending layout.
        // Any exception is caught and printed, so one failed refresh does not end the activity.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mIControlModel.isModelExist();
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    mIControlModel.isOnline();
                    updateLightnessUI();
                    updateTempUI();
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
                    updateColorUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void updateColorUI() {

        // The device's HSL string becomes RGB floats, then HSB. Each HSB part is multiplied by 100
        // and truncated, so a part of 0.756 becomes progress 75.
        String hslStr = mIControlModel.getCurrentDeviceState().getHsl();
        float[] rgbArray = ColorUtils2.parseHslToRgbFloat(hslStr);
        float[] hsbArray = new float[3];
        ColorUtils2.RGBtoHSB(rgbArray[0], rgbArray[1], rgbArray[2], hsbArray);
        LogUtil.d(TAG, "updateColorUI  called hsv=" + Arrays.toString(hsbArray) + "  hsl=" + mIControlModel.getCurrentDeviceState().getHsl());
        mHueSeekBar.setProgress((int) (hsbArray[0] *100f));
        mSbSaturation.setProgress((int) (hsbArray[1] *100f));
        mSbColorLightness.setProgress((int) (hsbArray[2] *100f));
        // The RGB floats are truncated to ints with full alpha to paint the current-colour swatch.
        int color = Color.argb(0xff, (int) rgbArray[0], (int) rgbArray[1], (int) rgbArray[2]);
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
        LogUtil.d(TAG, "updateColorUI() called hProgress=[" + mHueSeekBar.getProgress() + "] " + " mSbSaturation=" + mSbSaturation.getProgress() + " mSbColorLightness=" + mSbColorLightness.getProgress());
        UIHelper.setTextOfProgress2(mPtvLightColor, mSbColorLightness.getProgress(), 3);
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation.getProgress(), 1);
    }

    protected void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());

            // Mesh lightness is a 16-bit value scaled to percent. 65534 gives 65535*100/65535 =
            // 100, 32767 gives 50.0008, truncated to 50, and 0 gives about 0.0015, truncated to 0.
            // Other devices already report the slider value.
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 0xffff);
            sbBrightness.setProgress(progress);
        } else {
            sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
        UIHelper.setTextOfProgress2(ptvLight, sbBrightness.getProgress(), 1);

    }

    protected void updateTempUI() {
        // Maps the device temperature onto the slider and adds 0.05 before truncating. With a
        // level of 38, a temperature of 20000 gives 19200*38/19200 + 0.05 = 38.05, so 38; a
        // temperature of 800 gives 0.05, so 0.
        int progress = (int) ((mIControlModel.getCurrentDeviceState().getTemp() - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200.0 + 0.05);
        sbTemp.setProgress(progress);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp.getProgress(), 2);
    }

    protected void updateColorLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            // Uses the same 16-bit-to-percent scaling as updateLightnessUI.
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 0xffff);   //获取百分比进度
            mSbColorLightness.setProgress(progress);
        } else {
            mSbColorLightness.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
        }
        UIHelper.setTextOfProgress2(mPtvLightColor, mSbColorLightness.getProgress(), 3);
    }

    protected void updateColorSaturationUI() {
        if (mIControlModel.isMeshControlable()) {
            // Uses the same 16-bit-to-percent scaling as updateLightnessUI.
            int progress = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 0xffff);  //获取百分比进度
            mSbSaturation.setProgress(progress);
        } else {
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation.getProgress(), 1);
    }

    protected void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The flag stops the rotation from restarting on every refresh, and it does not start
        // while the loading dialog is shown. closeView clears the flag so the next openView starts
        // the rotation again.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }


        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impColor.setState(1);
        impMode.setState(1);
        impOnoff.setState(1);
        mImpClock.setState(1);
        // A night-light gateway shows only the RGB panel and returns here. That skips the
        // mode-based panel choice and the per-mode button states, leaving impColor at 1 as set
        // above.
        if (mIControlModel.isNightLightGateway()) {   //为夜灯网关时
            mLlCwMode.setVisibility(View.GONE);
            mLlRgbMode.setVisibility(View.VISIBLE);
            return;
        }
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        int scene = mIControlModel.getCurrentDeviceState().getScene();
        // In mode 3, a scene above 6 counts as colour when the colour button is shown. For
        // example, scene 8 shows the RGB panel and highlights impColor. Scene 3 shows the CW panel
        // and highlights the white-mode item.
        if (mode == 3) {
            if (mIControlModel.showColorButton()) {
                mLlCwMode.setVisibility(scene > 6 ? View.GONE : View.VISIBLE);
                mLlRgbMode.setVisibility(scene > 6 ? View.VISIBLE : View.GONE);
            } else {
                mLlCwMode.setVisibility(View.VISIBLE);
                mLlRgbMode.setVisibility(View.GONE);
            }
        } else {
            mLlCwMode.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);   //当处于 RGB 模式时 隐藏 CW 的UI控件
            mLlRgbMode.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);   //展示 RGB 模式下的控制面板
        }
        // Modes outside 0..3 match no branch, so the white-mode item keeps its previous state and
        // impColor keeps the 1 set above.
        if (mIControlModel.getCurrentDeviceState().getMode() == 0 ||
                mIControlModel.getCurrentDeviceState().getMode() == 1) {
            mImpSewen.setState(1);
            impColor.setState(0);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSewen.setState(0);
            impColor.setState(1);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
            mImpSewen.setState(scene > 6 ? 0 : 1);
            impColor.setState(scene > 6 ? 1 : 0);
        }
    }

    protected void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        // Resets to the CW panel, and INVISIBLE keeps the hidden rows' space in the layout. On/off
        // and clock get state 0 while online and -1 offline; the other items always get -1.
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);
        impColor.setState(-1);
        impOnoff.setState(mIControlModel.isOnline() ?
                0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ?
                0 : -1);

        mIvCircle.clearAnimation();
        animation = false;
        if (this.menuListDialog != null && this.menuListDialog.isShowing()) {
            this.menuListDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current state is stored whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class has finished its own teardown.
        mIControlModel.destroy();
    }

    protected boolean controlColor(int color) {
        // A colour int of 0 is rejected and logged instead of sent, and false is returned. Opaque
        // black, 0xFF000000, is non-zero and still goes through.
        if (color != 0) {
            // The channels are passed as floats in 0..255. For example, 0xFFFF8000 becomes {255,
            // 128, 0}.
            float[] rgb = new float[]{Color.red(color), Color.green(color), Color.blue(color)};
            mIControlModel.controlHsl(rgb);
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
        return false;
    }

    protected boolean controlColor(float[] rgb) {
        // A null array is logged and returns false; any non-null array is passed on unchecked.
        if (rgb != null) {
            mIControlModel.controlHsl(rgb);
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(rgb) + "]");
        return false;
    }

    protected List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        // The presets come first, from one of two arrays picked by the gateway check. The click
        // handler in initListener relies on that same choice for low positions.
        if (mIControlModel.isNightLightGateway()) {
            for (String color : lightStripColors) {
                itemBeans.add(new ItemBean(Color.parseColor(color)));
            }
        } else {
            for (String color : colors) {
                itemBeans.add(new ItemBean(Color.parseColor(color)));
            }
        }
        Map<String, String> mModelProperty = AppHelper.getModelProperty(mIControlModel);
        List<String> mCurrentColor = new ArrayList<>();
        // Custom colours are read in colorKeys order, and null or empty entries are skipped, so
        // the custom list has no gaps. A malformed stored string would make Color.parseColor
        // throw.
        for (int i = 0; i < colorKeys.length; i++) {
            String color = mModelProperty.get(colorKeys[i]);
            if (color != null && !TextUtils.isEmpty(color)) {
                mCurrentColor.add(color);
            }
        }
        for (int i = 0; i < mCurrentColor.size(); i++) {
            itemBeans.add(new ItemBean(Color.parseColor(mCurrentColor.get(i))));
        }
        return itemBeans;
    }

    @OnClick(R.id.item_edit_color)
    public void onViewClicked() {
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        colorAdapter.setNewData(getItemBeans());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        // The instanceof test also rejects null. Only an Integer equal to this screen's modelId
        // rebuilds the palette.
        if (event.getObject() == null || !(event.getObject() instanceof Integer)) {
            return;
        }
        if ((int) event.getObject() == modelId) {
            colorAdapter.setNewData(getItemBeans());
        }
    }
    @Override
    public void updateAuthRelationViews(boolean isFamilyMember) {
        super.updateAuthRelationViews(isFamilyMember);
        // Members have the edit-colour entry hidden and everyone else has it shown, which also
        // undoes the hiding done in initViews.
        if (AppHelper.isCurrentHomeMember()) {
            mItemEditColor.setVisibility(View.GONE);
        } else {
            mItemEditColor.setVisibility(View.VISIBLE);
        }
    }
}
