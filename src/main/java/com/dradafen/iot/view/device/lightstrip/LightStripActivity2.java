/*
 * Drives the control screen for one light strip or group through mIControlModel: it shows on/off
 * and online state, lets the user pick a color from a hue ring, saturation and lightness bars or a
 * grid of preset and custom swatches, and opens settings, mode, timer and color-edit screens. User
 * input flows from the listeners into controlColorByHsv or controlColor, which send an HSV triple
 * or an int color to the model. Device state flows back through onResume and notifyDeviceState
 * into initView, which redraws the on/off look and calls updateColorUI to move the controls to the
 * model's stored hue, saturation and brightness. The lightness bar uses one of two scales chosen
 * by isModelEditEnable, and the conversions in both directions must stay in step. EventBus events
 * rebuild the swatch grid when custom colors or device attributes change.
 */
package com.dradafen.iot.view.device.lightstrip;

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
import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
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

public class LightStripActivity2 extends BaseControlActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;

    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;
    @BindView(R.id.ptv_light_color)
    TextView mPtvLightColor;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;

    @BindView(R.id.ll_rgb_mode)
    LinearLayout mLlRgbMode;

    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar mHueSeekBar;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;
    @BindView(R.id.item_edit_color)
    TextView mItemEditColor;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    /**
     * Holds the swatch list built by getItemBeans; it is replaced wholesale with setNewData
     * whenever the colors change.
     */
    ColorAdapter colorAdapter;

    @BindView(R.id.sb_light_color)
    SeekBar mSbColorLightness;

    @BindView(R.id.sb_color_saturation)
    SeekBar mSbSaturation;

    /**
     * Mode dialog returned by the model; kept so initView can push the current speed into it and
     * closeView can dismiss it when the strip goes off or offline.
     */
    private MenuListDialog menuListDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the model's current state every time the screen comes back to the
        // foreground.
        initView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightstrip2);
        ButterKnife.bind(this);
        setTitleBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
        // The timer button is shown only when the model allows timing.
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        // The icon is drawn lit only when the strip is both on and online.
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());


        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        // Seven swatches per row; the click handler separately checks position > 6, so this count
        // and that check go together.
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        // SeekBar.setMin exists only from API 26, so the floor of 1 is set only there; below that
        // a bar can reach 0, which updateLightnessTextView still shows as 1%.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
        }
        // With edit enabled the bar spans 0..100 directly as brightness percent; otherwise it
        // spans 0..70 and controlColorByHsv adds 30, so progress 0 sends value 0.30 and progress
        // 70 sends 1.00.
        mSbColorLightness.setMax(mIControlModel.isModelEditEnable() ? 100 : 70);


        // Sets the ring, bars, swatch and labels from the model's stored HSV before any user
        // input.
        updateColorUI();

        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        // Home members cannot open the color editor; updateAuthRelationViews can later show it
        // again for admins.
        if (AppHelper.isCurrentHomeMember()) {
            mItemEditColor.setVisibility(View.GONE);
        }

    }


    @Override
    protected void getDeviceStatus() {
        // The sync spinner appears only for mesh-controllable single devices; both callbacks
        // dismiss it.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        mIControlModel.getRealStatusFromDevice(new ResultCallBack<Object>() {
            @Override
            public void onSuccess(Object value) {
                dismissProgress();
            }

            @Override
            public void onError(String errCode, String error) {
                dismissProgress();
                // Only mesh device errors are handed to MeshDeviceHelper; other failures end with
                // the spinner dismissed and nothing else.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(errCode);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // Positions above 6 read the color stored in the ItemBean, which covers the custom
                // colors getItemBeans appends after the presets; positions 0 to 6 re-parse
                // lightStripColors.
                if (position > 6) {
                    color = ((ItemBean) adapter.getItem(position)).itemIcon;
                } else {
                    color = Color.parseColor(lightStripColors[position]);
                }
                controlColor(color);
            }
        });

        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // While dragging only the percent label changes; the command is sent once, on
                // release, so a drag does not send a stream of commands.
                updateLightnessTextView(progress);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Sends with the saturation bar's current value, unlike a ring release.
                controlColorByHsv(false);
                updateLightnessTextView(seekBar.getProgress());
            }
        });

        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Label update only; the command goes out on release, as with lightness.
                UIHelper.setTextOfProgress2(mPtvTempSaturation, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                controlColorByHsv(false);
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });

        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(final ArcColorSeekBar seekBar, final float progress, final boolean isUser) {
            }

            @Override
            public void onStartTrackingTouch(final ArcColorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final ArcColorSeekBar seekBar) {
                // A ring release sends full saturation regardless of the saturation bar, and the
                // bar itself is not moved.
                controlColorByHsv(true);
            }
        });
    }

    /**
     * Builds an HSV triple from the three controls and sends it. Hue scales ring progress 0..100
     * to 0..360 degrees, e.g. 25 gives 90. Saturation is bar/100. Value is bar/100 with edit
     * enabled, else (bar+30)/100, e.g. progress 40 gives 0.70.
     */
    private void controlColorByHsv(boolean fromRing) {
        // HSV//hue: 0~360,saturation=0~1 value(brightness)=0~1
        float hue = mHueSeekBar.getProgress() * 360f / 100f;
        float saturation = mSbSaturation.getProgress() / 100f;
        if (fromRing) {
            saturation = 1;
        }
        float value;
        if (mIControlModel.isModelEditEnable()) {
            value = mSbColorLightness.getProgress() * 1f / 100f;
        } else {
            value = (mSbColorLightness.getProgress() + 30) * 1f / 100f;
        }
        LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + (saturation) + "] value=[" + value + "]" + "  color=");
        // Goes through controlColor(float[]), which also moves the ring for groups.
        controlColor(new float[]{hue, saturation, (value)});
    }

    /**
     * 更新设备视图信息
     */
    @Override
    protected void notifyDeviceInfo() {
        // Nothing is drawn until the model has its control model.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }
    }


    @Override
    protected void notifyDeviceState() {
        // The model processes the reported state before initView reads it back.
        mIControlModel.processDeviceStateInform();
        initView();
    }


    /**
     * 更新设备视图信息
     */
    @Override
    protected void notifyDeviceOnline() {
        // Only re-enables the mode button, and only when the strip is on; the rest of the view is
        // redrawn by initView.
        if (mIControlModel != null && mIControlModel.getControlModel() != null && mIControlModel.isOn()) {
            impMode.setEnabled(true);
        }
    }


    /**
     * 更新设备视图信息
     */
    @Override
    protected void notifyDeviceOffline() {
        // Going offline always shows the off layout, even if the strip was on.
        closeView();
        tvState.setText(mIControlModel.getStateDescription());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the model state whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        // Drops a second tap on the same view within 300 ms, so one device does not get duplicate
        // commands.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting: {
                // Devices and groups have separate settings screens, both keyed by the control
                // model id.
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
            }
            break;
            case R.id.imp_onoff: {
                AppHelper.playSound();
                mIControlModel.controlOnoff();
            }
            break;
            case R.id.imp_mode: {
                AppHelper.playSound();
                // The dialog is kept so later refreshes can update its speed or dismiss it.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);
            }
            break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            default:
                break;
        }
    }

    // Refreshes the whole control view from the current device state on the UI thread
    private void initView() {
        // Posted with runOnUiThread so model callbacks can call it; on the main thread it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mIControlModel.isModelExist();
                    // The lit layout needs both on and online; either one false gives the off
                    // layout.
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
                    updateColorUI();
                    // Keeps an open mode dialog's speed in step with the device state.
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        menuListDialog.setLightStripSpeed(mIControlModel.getCurrentDeviceState().getSpeed());
                    }
                } catch (Exception e) {
                    // Any exception during the refresh is printed and the remaining steps are
                    // skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows lightness as a percent of the bar's full range. Without edit mode the 0..70 bar maps
     * to 0..100%, e.g. progress 35 shows 50%. Zero or negative results show as 1%, so the label
     * never reads 0%.
     */
    private void updateLightnessTextView(final int progress) {
        int percent = progress;
        if (!mIControlModel.isModelEditEnable()) {
            percent = (int) (progress * 100 / 70d);
        }
        if (percent <= 0) {
            percent = 1;
        }
        mPtvLightColor.setText(percent + "%");
    }

    /**
     * Inverse of controlColorByHsv. Hue 90 puts the ring at 25; saturation 0.5 puts the bar at 50,
     * rounded by adding 0.5; brightness 0.7 gives lightness 70 with edit enabled, or 40 without.
     */
    private void updateColorUI() {
        float[] hsv = new float[]{mIControlModel.getCurrentDeviceState().getHue(), mIControlModel.getCurrentDeviceState().getSaturation(), mIControlModel.getCurrentDeviceState().getBrightnessFloat()};

        int color = Color.HSVToColor(hsv);
        mHueSeekBar.setProgress(hsv[0] * 100f / 360f);


        mSbSaturation.setProgress((int) (hsv[1] * 100f + 0.5f));
        int vProgress;
        if (mIControlModel.isModelEditEnable()) {
            vProgress = (int) (hsv[2] * 100 + 0.5f);
        } else {
            // Brightness below 0.30 gives a negative value here; SeekBar clamps it to its minimum.
            vProgress = (int) (hsv[2] * 100 + 0.5f) - 30;

        }

        LogUtil.d(TAG, "updateColorUI() called hsv=" + Arrays.toString(hsv) + " hProgress=[" + (hsv[0] * 100f / 360f) + "] sProgress=[" + (int) (hsv[1] * 100f + 0.5f) + "]  vProgress=[" + vProgress + "]");


        mSbColorLightness.setProgress(vProgress);
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));

        // Passes the computed value rather than the bar's clamped progress, so a negative value
        // still shows as 1%.
        updateLightnessTextView(vProgress);
        UIHelper.setTextOfProgress2(mPtvTempSaturation, mSbSaturation.getProgress(), 1);
    }

    /**
     * Lighter update used right after a group command: only the ring and swatch move, and the
     * saturation and lightness bars keep the user's settings. With no HSV, as for a swatch tap,
     * the hue is taken from the int color.
     */
    private void updateColorUI(int color, float[] hsv) {
        float hProgress;
        if (hsv != null) {
            hProgress = hsv[0] * 100f / 360f;
        } else {
            hProgress = getColorHue(color) * 100f / 360f;
        }
        mHueSeekBar.setProgress(hProgress);
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }


    /**
     * Switches to the lit background and the RGB controls, and enables the three buttons.
     */
    private void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        mLlCwMode.setVisibility(View.GONE);
        mLlRgbMode.setVisibility(View.VISIBLE);

        impOnoff.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);

        // Starts the rotating circle only once, guarded by the animation flag so refreshes do not
        // restart it, and not while a loading dialog is showing.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    /**
     * On/off and timer stay usable (state 0) while online and are disabled (-1) offline; the mode
     * button is always disabled. Resetting the animation flag lets openView start the circle
     * again, and any open mode dialog is closed.
     */
    private void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);

        // 图标 和 文字的点击 启用禁用控制
        impOnoff.setState(mIControlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);

        mIvCircle.clearAnimation();//动画
        animation = false;
        if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvCircle.clearAnimation();
        // Releases the model; nothing on this screen should use mIControlModel afterwards.
        mIControlModel.destroy();
    }

    /**
     * 调节灯带颜色
     */

    private boolean controlColor(int color) {
        // A color of 0 sends nothing and returns false.
        if (color != 0) {
            mIControlModel.controlLightStripHSL(color);
            // Groups get the ring and swatch moved here right away; for a device this method
            // leaves the controls as they are.
            if (!mIControlModel.isDevice()) {
                updateColorUI(color, null);
            }
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            return false;
        }
    }

    private boolean controlColor(float[] hsv) {
        // A null HSV sends nothing and returns false.
        if (hsv != null) {
            mIControlModel.controlLightStripHSL(hsv);
            if (!mIControlModel.isDevice()) {
                updateColorUI(Color.HSVToColor(hsv), hsv);
            }
            return true;
        } else {
            LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(hsv) + "]");
            return false;
        }
    }


    /**
     * Builds the swatch list: every preset from lightStripColors first, then each custom color
     * stored in the model's properties under colorKeys, in key order, skipping missing or empty
     * values. Color.parseColor throws IllegalArgumentException for a value it cannot parse, and
     * that escapes this method.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beanList = new ArrayList<>();
        for (String cl : lightStripColors) {
            beanList.add(new ItemBean(Color.parseColor(cl)));
        }

        Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
        List<String> mCurrentColor = new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String property = map.get(colorKeys[i]);
            if (property != null && !TextUtils.isEmpty(property)) {
                mCurrentColor.add(property);
            }
        }
        for (int i = 0; i < mCurrentColor.size(); i++) {
            beanList.add(new ItemBean(Color.parseColor(mCurrentColor.get(i))));
        }
        return beanList;
    }

    @OnClick(R.id.item_edit_color)
    public void onViewClicked() {
        // Opens the color editor for this model and control type.
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        List<ItemBean> itemBeans = getItemBeans();
        // Rebuilds the whole grid so custom colors appear after the presets.
        colorAdapter.setNewData(itemBeans);
    }

    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);

        // The edit button is visible only to admins.
        mItemEditColor.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }

    /**
     * 设备属性改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(EventDeviceAttrChanged event) {
        // Reacts only when the event carries an Integer equal to this screen's modelId; changes
        // for other models are ignored.
        if (event.getObject() != null && event.getObject() instanceof Integer) {
            if (((int) event.getObject()) == modelId) {
                colorAdapter.setNewData(getItemBeans());
            }
        }
    }
}
