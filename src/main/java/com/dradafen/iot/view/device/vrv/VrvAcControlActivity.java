/*
 * Controls one air-conditioning unit, identified by the address in the VrvAcBean passed through
 * the intent, and its temperature range comes packed in the "temper_r" extra. Power, mode,
 * fan-speed and temperature commands go through mIControlModel.controlVrvACControl, each as a
 * command name, the unit's address and an integer value. Pushed device state is copied into
 * vrvAcBean, and initOnOffView redraws the whole panel from that bean on the UI thread. Because of
 * this, vrvAcBean is the shared state that every command callback and every state push updates
 * before the screen is refreshed. The room temperature is also fetched once through SYSdk, and
 * renaming writes the name into the model's property map.
 */
package com.dradafen.iot.view.device.vrv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VrvAcControlActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;

    @BindView(R.id.tb_setting)
    ImageView mTbSetting;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.imp_speed)
    ImpStateItem mImpSpeed;
    @BindView(R.id.imp_heat)
    ImpStateItem mImpHeat;
    @BindView(R.id.imp_cold)
    ImpStateItem mImpCold;

    @BindView(R.id.iv_air_control)
    ImageView mIvAirControl;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.tv_temperature_room)
    TextView mTvTemperatureRoom;
    @BindView(R.id.item_current_temp)
    TextView mItemCurrentTemp;
    @BindView(R.id.item_unit)
    TextView mItemUnit;

    @BindView(R.id.view_mode)
    ImpMultiStateItem mViewMode;
    @BindView(R.id.view_speed)
    ImpMultiStateItem mViewSpeed;
    @BindView(R.id.ll_view_state)
    LinearLayout mLlViewState;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.rl_temperature)
    RelativeLayout mRlTemperature;
    /**
     * Packed temperature range from the intent: the high byte is the maximum and the low byte is
     * the minimum.
     */
    private int temper_r;
    private int max;
    private int min;

    /**
     * Unit being controlled, taken from the intent; every redraw and every command reads its
     * address, status, mode, speed and temperature from here.
     */
    VrvAcBean vrvAcBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedShowLoadingDialog = false;
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        vrvAcBean = (VrvAcBean) getIntent().getSerializableExtra("VrvAcBean");
        // A missing extra and an explicit zero both fall back to 0x1e10. Unpacking that gives max
        // = 0x1e = 30 and min = 0x10 = 16.
        temper_r = getIntent().getIntExtra("temper_r", 0x1e10);
        temper_r = temper_r == 0 ? 0x1e10 : temper_r;
        max = (temper_r >> 8) & 0xff;
        min = temper_r & 0xff;
        // The intent values are read before super.onCreate, so vrvAcBean, max and min are already
        // set for the overridden hooks below that use them.
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vrv_ac_control);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu("", getString(R.string.x_panel_rename));
        mTbSetting.setVisibility(View.GONE);
        mTbMenu.setVisibility(View.VISIBLE);
        //init progress
        mSbLight.setMax((max - min) * 2);
        getData();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        registerEventBus();
        // vrvAcBean comes from the intent in onCreate, so it must be read there before this runs.
        tbTitle.setText(vrvAcBean.getName());
    }

    @Override
    protected void initListener() {
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps back through integer division: progress 7 gives 7 / 2 + 16 = 19
                // with the default range. Odd and even steps land on the same value. This only
                // updates the label while dragging; nothing is sent yet.
                mItemCurrentTemp.setText(String.valueOf((seekBar.getProgress() / 2) + min));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command is sent once, when the finger lifts. This avoids sending one command
                // for every intermediate progress value.
                mIControlModel.controlVrvACControl("set_temperature", vrvAcBean.getAddr(), (seekBar.getProgress() / 2) + min, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object resultObj) {
                        // The result callback may not arrive on the main thread, so the bean and
                        // label are updated through runOnUiThread.
                        VrvAcControlActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vrvAcBean.setTemperature((seekBar.getProgress() / 2) + min);
                                mItemCurrentTemp.setText("" + vrvAcBean.getTemperature());
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        AppHelper.processNetworkError(errorCode, errorMsg);
                        // The bean still holds the old temperature, so redrawing from it moves the
                        // bar and label back to the last confirmed value.
                        initOnOffView();
                    }
                });
            }
        });
    }


    protected void getData() {
        // The address's decimal digits are read as hexadecimal and then printed as 16 zero-padded
        // hex digits. For example, address 1234 becomes 0x1234 and then "0000000000001234", which
        // in effect left-pads the digits to 16 characters.
        long hexAddr = Long.parseLong(String.valueOf(vrvAcBean.getAddr()), 16);
        String valueString = String.format(Locale.ENGLISH, "%016x", hexAddr);
        SYSdk.getDeviceInstance().getVrvAcInfoList(modelId, valueString, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String resultObj) {
                final VrvAcAttrBean bean = GsonUtils.deSerializeModel(VrvAcAttrBean.class, resultObj);
                // Only the first entry of the returned list is used, and an empty or missing list
                // leaves the room-temperature label unchanged.
                if (bean.getAcList() != null && bean.getAcList().size() != 0) {
                    VrvAcControlActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvTemperatureRoom.setText(getString(R.string.x0057) + ":" + bean.getAcList().get(0).getr_temperature() + "℃");
                        }
                    });
                }
            }

            @Override
            public void onError(final String errorCode, final String errorMsg) {
                // showFailure touches views, so the error is shown on the UI thread.
                VrvAcControlActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailure(errorCode, errorMsg);
                    }
                });
            }
        });
    }


    @Override
    protected void notifyDeviceState() {
        try {
            // Reads the model's latest state and copies it into the bean. Any exception, including
            // a failed cast, is caught and printed so that a bad push cannot crash the screen.
            DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
            DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
            // A state without attributes is ignored entirely, and in that case even the redraw
            // below is skipped.
            if (deviceState.getAttrs() == null) return;
            // The bean is only updated when the state belongs to this unit's address, but the
            // panel is redrawn either way.
            if (deviceState.getAddr() == vrvAcBean.getAddr()) {
                vrvAcBean.setStatus(deviceState.getStatus());
                vrvAcBean.setMode(deviceState.getMode());
                vrvAcBean.setTemperature(deviceState.getTemperature());
                vrvAcBean.setWind_speed(deviceState.getwind_speed());
                vrvAcBean.setr_temperature(deviceState.getRoomTemperature());
                vrvAcBean.setError_code(deviceState.getErrorCode());
            }
            initOnOffView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
    }

    @Override
    protected void notifyDeviceOnline() {
        // Online and offline changes only affect enabled views and the placeholder text, so a full
        // redraw from the bean is enough.
        initOnOffView();
    }

    @Override
    protected void notifyDeviceOffline() {
        initOnOffView();
    }


    /**
     * Rebuilds every view from vrvAcBean and the model's online flag, so it is safe to call after
     * any command result or state push. It always runs on the UI thread.
     */
    private void initOnOffView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vrvAcBean == null) {
                    return;
                }
                // The controls count as active only when the device is online and the unit's
                // status is 1. Otherwise the state row is hidden and the set temperature shows
                // "--".
                boolean activated = mIControlModel.isOnline() && vrvAcBean.getStatus() == 1;
                mLlViewState.setVisibility(activated ? View.VISIBLE : View.GONE);
                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                mItemCurrentTemp.setText(activated ? vrvAcBean.getTemperature() + "" : "--");
                mTvTemperatureRoom.setText(getString(R.string.x0057) + ":" + vrvAcBean.getr_temperature() + "℃");
                mViewMode.getItemIcon().setImageResource(vrvAcBean.getModeIcon());
                mViewMode.getItemTextView().setText(vrvAcBean.getModeString());
                mViewSpeed.getItemIcon().setImageResource(vrvAcBean.getSpeedIcon());
                mViewSpeed.getItemTextView().setText(vrvAcBean.getSpeedString());
                // This is the inverse of the progress mapping: temperature 19 with minimum 16
                // gives progress 6.
                mSbLight.setProgress((vrvAcBean.getTemperature() - min) * 2);
                // A non-zero error code from the unit shows the offline label, independently of
                // the model's own online flag.
                mTvOffline.setVisibility(vrvAcBean.getError_code() == 0 ? View.GONE : View.VISIBLE);
                mIvMinus.setEnabled(mIControlModel.isOnline());
                mIvPlus.setEnabled(mIControlModel.isOnline());
                // With status 1 the temperature views are shown and the power image is hidden; any
                // other status shows the reverse.
                mIvAirControl.setVisibility(vrvAcBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                mItemCurrentTemp.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mTvTemperatureRoom.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mItemUnit.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mRlTemperature.setVisibility(vrvAcBean.getStatus() != 1 ? View.GONE : View.VISIBLE);
            }
        });

    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked2(View view) {
        // Taps on the same view within 300 ms are dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                doUpdateName();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released after the base class has finished its own teardown.
        mIControlModel.destroy();
    }


    @OnClick({R.id.imp_cold, R.id.imp_heat, R.id.imp_onoff, R.id.imp_mode, R.id.imp_speed})
    public void onClick(View view) {
        // When the device is offline every button in this group is blocked with a toast, before
        // any command is built.
        if (!mIControlModel.isOnline()) {
            ToastUtils.show(R.string.device_page_offline);
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                // The new value is the opposite of the status at tap time. The bean only takes it
                // after the device confirms, so a failed toggle leaves the display as it was.
                int value = vrvAcBean.getStatus() == 1 ? 0 : 1;
                mIControlModel.controlVrvACControl("onoff", vrvAcBean.getAddr(), value, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object resultObj) {
                        vrvAcBean.setStatus(value);
                        VrvAcControlActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int state = mIControlModel.isOnline() && vrvAcBean.getStatus() == 1 ? 1 : 0;
                                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                                initOnOffView();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }
                });
                break;
            case R.id.imp_heat:
                // This value and coldMode below share the set_mode numbering that showModeDialog
                // sends. Only the bean changes on success, so the screen shows the new mode at the
                // next initOnOffView.
                final int heatMode = 2;
                mIControlModel.controlVrvACControl("set_mode", vrvAcBean.getAddr(), heatMode, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object resultObj) {
                        vrvAcBean.setMode(heatMode);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }
                });
                break;
            case R.id.imp_speed:
                showSpeedDialog();
                break;
            case R.id.imp_cold:
                final int coldMode = 1;
                mIControlModel.controlVrvACControl("set_mode", vrvAcBean.getAddr(), coldMode, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object resultObj) {
                        vrvAcBean.setMode(coldMode);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }
                });
                break;
            case R.id.imp_mode:
                showModeDialog();
                break;
        }
    }

    private void showSpeedDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.x0334));
        actionItems.add(new ActionItem(R.string.x0335));
        actionItems.add(new ActionItem(R.string.x0336));
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            // The three list entries map to speeds 2, 3 and 4 in order; position 0 sends 2.
            int speed = position + 2;
            mIControlModel.controlVrvACControl("set_wind_speed", vrvAcBean.getAddr(), speed, new ResultCallBack() {
                @Override
                public void onSuccess(Object resultObj) {
                    vrvAcBean.setWind_speed(speed);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        });
        commonDialog.show();
    }

    private void showModeDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.x0340));
        actionItems.add(new ActionItem(R.string.x0341));
        actionItems.add(new ActionItem(R.string.x0342));
        actionItems.add(new ActionItem(R.string.x0473));
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            // The four list entries map to modes 1 to 4 in order. On success only the bean is
            // updated, so the redraw waits for the next state push.
            int mode = position + 1;
            mIControlModel.controlVrvACControl("set_mode", vrvAcBean.getAddr(), mode, new ResultCallBack() {
                @Override
                public void onSuccess(Object resultObj) {
                    vrvAcBean.setMode(mode);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        });
        commonDialog.show();
    }

    private void doUpdateName() {
        try {
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, vrvAcBean.getName());

            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String text) {
                    // The name must contain something besides whitespace and pass the length
                    // check. On either failure a toast is shown and the dialog stays open for
                    // correction.
                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                        if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                            return;
                        }
                        alertEditDialog.dismiss();
                        changeName(text);
                    } else {
                        ToastUtils.show(R.string.global_enter_name_tip);
                    }
                }
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void changeName(final String deviceName) {
        // Nothing is sent when checkNetConnect fails.
        if (!checkNetConnect(this)) {
            return;
        }
        // The unit's name is stored under the decimal form of its address in the model's property
        // map. The whole map is written back so that entries for other keys are sent along
        // unchanged.
        Map<String, String> devicePropertyMap = AppHelper.getModelProperty(mIControlModel);
        devicePropertyMap.put(String.valueOf(vrvAcBean.getAddr()), deviceName);
        SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), 1, devicePropertyMap, new ResultCallBack() {

            @Override
            public void onSuccess(Object resultObj) {
                dismissProgress();
                try {
                    // The cached property map is only read for logging. A missing cached device is
                    // caught here and does not stop the UI update below.
                    Map<String, String> devicePropertyMap = SYSdk.getCacheInstance()
                            .getDeviceForId(mIControlModel.getControlModelId())
                            .getDeviceProperty();
                    LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vrvAcBean.setName(deviceName);
                        tbTitle.setText(vrvAcBean.getName());
                        // Other screens learn about the new name through this EventBus post, which
                        // carries the updated bean.
                        EventBus.getDefault().post(new EventCustomColorChanged(3).append(vrvAcBean));
                        ToastUtils.show(R.string.device_page_set_daylight_success);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The display and seek bar change before the command is sent. A failed command restores the
     * previous value on screen.
     */
    private void controlTemperature(int target) {
        // The current value is saved so that it can be restored if the command fails.
        final int previous = vrvAcBean.getTemperature();
        vrvAcBean.setTemperature(target);
        mItemCurrentTemp.setText("" + vrvAcBean.getTemperature());
        mSbLight.setProgress((vrvAcBean.getTemperature() - min) * 2);
        mIControlModel.controlVrvACControl("set_temperature", vrvAcBean.getAddr(), target, new ResultCallBack() {
            @Override
            public void onSuccess(Object resultObj) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The old value is only restored if the bean still holds this target. A later tap
                // or state push that already replaced it is kept. For example, at 24 a plus tap
                // sets 25; if that fails while the bean still reads 25, it returns to 24 and the
                // redraw moves the bar back.
                if (vrvAcBean.getTemperature() == target) {
                    vrvAcBean.setTemperature(previous);
                }
                initOnOffView();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    @OnClick({R.id.iv_plus, R.id.iv_minus})
    public void onClick2(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_plus:
                // The bounds are inclusive. Plus stops at max and minus stops at min, so the value
                // never leaves the seek bar's range.
                if (vrvAcBean.getTemperature() >= max) {
                    return;
                }
                // The step starts from the bean's value, which already includes any earlier
                // optimistic change. Two quick taps therefore move two units, even before the
                // first is confirmed.
                controlTemperature(vrvAcBean.getTemperature() + 1);
                break;
            case R.id.iv_minus:
                if (vrvAcBean.getTemperature() <= min) {
                    return;
                }
                controlTemperature(vrvAcBean.getTemperature() - 1);
                break;
        }
    }
}
