/*
 * Edits one VRV AC action for the units selected on the previous screen. Power, mode, wind speed
 * and temperature are set on a local VrvAcBean, and Save turns that state into WisdomTriggerBean
 * entries. Each trigger value is the "idUnion" mask OR-ed with a one-byte setting, printed as 16
 * hex digits. The allowed temperature range comes from the packed "temper_r" extra and bounds both
 * the seek bar and the plus and minus buttons. Saving returns the operate parameters and the
 * result with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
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
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.vrv.VrvAcBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VrvAcActionActivity extends BaseOperationSelectActivity {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tb_setting)
    ImageView mTbSetting;
    @BindView(R.id.tb_title)
    TextView tbTitle;


    @BindView(R.id.iv_air_control)
    ImageView mIvAirControl;
    @BindView(R.id.tv_temperature_room)
    TextView mTvTemperatureRoom;
    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.item_current_temp)
    TextView mItemCurrentTemp;
    @BindView(R.id.item_unit)
    TextView mItemUnit;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.rl_temperature)
    RelativeLayout mRlTemperature;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.imp_onoff)
    ImpStateItem mImpOnoff;
    @BindView(R.id.imp_heat)
    ImpStateItem mImpHeat;
    @BindView(R.id.imp_cold)
    ImpStateItem mImpCold;
    @BindView(R.id.imp_speed)
    ImpStateItem mImpSpeed;
    @BindView(R.id.imp_mode)
    ImpStateItem mImpMode;
    @BindView(R.id.view_mode)
    ImpMultiStateItem mViewMode;
    @BindView(R.id.view_speed)
    ImpMultiStateItem mViewSpeed;
    @BindView(R.id.ll_view_state)
    LinearLayout mLlViewState;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;

    /**
     * Working state changed by every control; nothing leaves the screen until Save.
     */
    private VrvAcBean vrvAcBean;

    /**
     * Packed range: the high byte is max and the low byte is min.
     */
    private int temper_r;
    private int min;
    private int max;
    /**
     * Mask of the selected ids from VRVOpSelectActivity; it is 0 if the extra is missing.
     */
    private long idUnion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created and initialised before the superclass's onCreate, so it is already in place for
        // whatever that call runs; initOnOffView returns early only if it is null.
        vrvAcBean = new VrvAcBean();
        vrvAcBean.init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vrv_ac_control);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0529), getString(R.string.common_btn_save));
        mTbSetting.setVisibility(View.GONE);
        mTbMenu.setVisibility(View.VISIBLE);
        idUnion = getIntent().getLongExtra("idUnion",0x0L);
        LogUtil.d(TAG, "initView() called with: idUnion = [" + idUnion + "]");
        
    }

    @Override
    protected void initVariables() {
        // A missing extra and a value of zero both fall back to the same default.
        temper_r = getIntent().getIntExtra("temper_r", 0x1e10);
        temper_r = temper_r == 0 ? 0x1e10 : temper_r;
        // For a value whose high byte is 30 and low byte is 16, max is 30 and min is 16; because
        // shift binds tighter than &, this reads as (temper_r >> 8) & 0xff.
        max = temper_r >> 8 & 0xff;
        min = temper_r & 0xff;


        // Two seek steps per degree: with min 16 and max 30, the bar runs from 0 to 28.
        mSbLight.setMax((max - min) * 2);


        initOnOffView();
    }

    private void initOnOffView() {

        // Refreshes every control from vrvAcBean. It is also called after each power toggle, and
        // the visibility rules below show the temperature, mode and speed parts only while status
        // is 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vrvAcBean == null) return;
                //开关状态
                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                //当前温度
                mItemCurrentTemp.setText(vrvAcBean.getTemperature() + "");
                //模式
                mViewMode.getItemIcon().setImageResource(vrvAcBean.getModeIcon());
                mViewMode.getItemTextView().setText(vrvAcBean.getModeString());
                //风速
                mViewSpeed.getItemIcon().setImageResource(vrvAcBean.getSpeedIcon());
                mViewSpeed.getItemTextView().setText(vrvAcBean.getSpeedString());

                //进度
                mSbLight.setProgress((vrvAcBean.getTemperature() - min) * 2);


                //开关效果
                mIvAirControl.setVisibility(vrvAcBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                mItemCurrentTemp.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mTvTemperatureRoom.setVisibility(View.GONE);
                mItemUnit.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);


                mRlTemperature.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mLlViewState.setVisibility(vrvAcBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    protected void initListener() {
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division rounds an odd step down: with min 16, progress 7 shows 7 / 2 +
                // 16 = 19. Only the label changes while the user drags.
                mItemCurrentTemp.setText(seekBar.getProgress() / 2 + min + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is stored only when the drag ends, and choosing a temperature also
                // switches the bean on.
                vrvAcBean.setTemperature(seekBar.getProgress() / 2 + min);
                vrvAcBean.setStatus(1);
                mItemCurrentTemp.setText(vrvAcBean.getTemperature() + "");
                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
            }
        });
    }



    @OnClick(R.id.tb_menu)
    public void onViewClicked2(View view) {
        // Returns early when ButtonFastUtil reports a repeat tap on this view id within 300 ms.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        if (view.getId() == R.id.tb_menu) {
            Intent intent = new Intent();
            // Status 0 saves a single onoff trigger with value 0. Any other status saves onoff 1
            // followed by the mode, wind speed and temperature triggers, in that order.
            if (vrvAcBean.getStatus() == 0) {//全关
                String valueString = getControlValue(0);
                WisdomTriggerBean onOffWisdomTriggerBean = new WisdomTriggerBean("onoff",valueString);

                // Triggers are appended to the list already held by selectResultBean.
                selectResultBean.getWisdomTriggers().add(onOffWisdomTriggerBean);
            } else {//全开
                //开机触发器
                String valueString = getControlValue(1);
                WisdomTriggerBean onOffWisdomTriggerBean = new WisdomTriggerBean("onoff",valueString);
                //模式触发器
                 valueString = getControlValue(vrvAcBean.getMode());
                WisdomTriggerBean modeWisdomTriggerBean = new WisdomTriggerBean("set_mode",valueString);
                //风速触发器
                 valueString = getControlValue(vrvAcBean.getWind_speed());
                WisdomTriggerBean windSpeedWisdomTriggerBean = new WisdomTriggerBean("set_wind_speed",valueString);
                //温度触发器
                valueString = getControlValue(vrvAcBean.getTemperature());
                WisdomTriggerBean temperatureWisdomTriggerBean = new WisdomTriggerBean("set_temperature",valueString);

                selectResultBean.getWisdomTriggers().add(onOffWisdomTriggerBean);
                selectResultBean.getWisdomTriggers().add(modeWisdomTriggerBean);
                selectResultBean.getWisdomTriggers().add(windSpeedWisdomTriggerBean);
                selectResultBean.getWisdomTriggers().add(temperatureWisdomTriggerBean);
            }
            intent.putExtra("SelectOperateParams",selectOperateParams);
            intent.putExtra("SelectResult",selectResultBean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Casts value to a byte, ORs it into idUnion and prints 16 lowercase hex digits: idUnion
     * 0x2100 with value 3 gives "0000000000002103".
     */
    private String getControlValue(int value) {
        String valueString;
        byte byteValue = (byte) value;
        long valueLong = idUnion| byteValue;
        valueString = String.format(Locale.ENGLISH,"%016x",(valueLong));
        LogUtil.d(TAG, "getControlValue() called with: value = [" + value + "] valueString="+valueString +" idUnion="+String.format(Locale.ENGLISH,"%016x",idUnion));
        return valueString;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    @OnClick({R.id.imp_onoff, R.id.imp_heat, R.id.imp_cold, R.id.imp_speed, R.id.imp_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Power toggles between 1 and 0, and initOnOffView then shows or hides the detail
                // controls to match.
                vrvAcBean.setStatus(vrvAcBean.getStatus() == 1 ? 0 : 1);
                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                initOnOffView();
                break;
            case R.id.imp_heat:
                // Heat sets mode 2 and leaves status as it is, while cold below also sets status
                // to 1.
                vrvAcBean.setMode(2);
                mViewMode.getItemIcon().setImageResource(vrvAcBean.getModeIcon());
                mViewMode.getItemTextView().setText(vrvAcBean.getModeString());
                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                break;
            case R.id.imp_cold:
                vrvAcBean.setStatus(1);
                vrvAcBean.setMode(1);
                mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                mViewMode.getItemIcon().setImageResource(vrvAcBean.getModeIcon());
                mViewMode.getItemTextView().setText(vrvAcBean.getModeString());
                break;
            case R.id.imp_speed:
                showSpeedDialog();
                break;
            case R.id.imp_mode:
                showModeDialog();
                break;
            default:
                break;
        }
    }

    private void showSpeedDialog() {
        List<ActionItem> list = new ArrayList<>();

        ActionItem actionItem1 = new ActionItem(R.string.x0334);
        ActionItem actionItem2 = new ActionItem(R.string.x0335);
        ActionItem actionItem3 = new ActionItem(R.string.x0336);
        list.add(actionItem1);
        list.add(actionItem2);
        list.add(actionItem3);

        AlertBottomCommonDialog dialog = new AlertBottomCommonDialog(this, list, (listDialog, position, actionItem) -> {
            // Dialog positions 0, 1 and 2 become wind speeds 2, 3 and 4, and choosing one also
            // switches the bean on.
            int index = position + 1 + 1;
            vrvAcBean.setWind_speed(index);
            vrvAcBean.setStatus(1);
            mViewSpeed.getItemIcon().setImageResource(vrvAcBean.getSpeedIcon());
            mViewSpeed.getItemTextView().setText(vrvAcBean.getSpeedString());

            mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
        });
        dialog.show();
    }

    private void showModeDialog() {
        List<ActionItem> list = new ArrayList<>();

        ActionItem actionItem = new ActionItem(R.string.x0340);
        ActionItem actionItem2 = new ActionItem(R.string.x0341);
        ActionItem actionItem3 = new ActionItem(R.string.x0342);
        ActionItem actionItem4 = new ActionItem(R.string.x0473);
        list.add(actionItem);
        list.add(actionItem2);
        list.add(actionItem3);
        list.add(actionItem4);

        AlertBottomCommonDialog dialog = new AlertBottomCommonDialog(this, list, (listDialog, position, a) -> {
                    // Positions 0 to 3 become modes 1 to 4; unlike the speed dialog, status is not
                    // changed here.
                    int index = position + 1;
                    vrvAcBean.setMode(index);
                    mViewMode.getItemIcon().setImageResource(vrvAcBean.getModeIcon());
                    mViewMode.getItemTextView().setText(vrvAcBean.getModeString());

                    mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
                }
        );
        dialog.show();
    }

    /**
     * Shared by the plus and minus buttons: stores the temperature, switches the bean on and moves
     * the seek bar to (temp - min) * 2 so the bar stays in step.
     */
    private void setTemperature(int temp) {

        vrvAcBean.setTemperature(temp);
        vrvAcBean.setStatus(1);
        mItemCurrentTemp.setText(vrvAcBean.getTemperature() + "");
        mImpOnoff.setState(vrvAcBean.getStatus() == 1 ? 1 : 0);
        mSbLight.setProgress((vrvAcBean.getTemperature() - min) * 2);
    }


    @OnClick({R.id.iv_minus, R.id.iv_plus})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.iv_minus:
                // Steps stop at min and max, so the buttons keep the temperature inside the range
                // taken from temper_r.
                if (vrvAcBean.getTemperature() <= min) return;
                setTemperature(vrvAcBean.getTemperature() - 1);
                break;
            case R.id.iv_plus:
                if (vrvAcBean.getTemperature() >= max) return;
                setTemperature(vrvAcBean.getTemperature() + 1);
                break;
            default:
                break;
        }
    }

}
