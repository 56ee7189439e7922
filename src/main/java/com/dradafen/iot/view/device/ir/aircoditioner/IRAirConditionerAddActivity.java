/*
 * Runs a screen for setting up an infrared air-conditioner remote for one brand. On start it reads
 * the model id, infrared type and brand id from its start data. It finds the brand record in a
 * JSON list cached under an irType-based key and asks the SDK for the brand's remote control ids,
 * keeping them in irList. Each remote key on screen changes a local AirConditioner model and then
 * redraws the display from it. A help dialog opens on entry and again from the title menu.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialogV2;
import com.dradafen.iot.ui.item.DisplayStateItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.common.LogUtil;

import java.util.List;
import java.util.Locale;

public class IRAirConditionerAddActivity extends BaseActionActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_blink)
    ImageView tbBlink;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.bt_no)
    Button btNo;
    @BindView(R.id.bt_yes)
    Button btYes;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    @BindView(R.id.imp_display_mode)
    DisplayStateItem impDisplayMode;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.imp_display_speed)
    DisplayStateItem impDisplaySpeed;
    @BindView(R.id.imp_display_direction)
    DisplayStateItem impDisplayDirection;
    @BindView(R.id.imp_display_swing)
    DisplayStateItem impDisplaySwing;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    int curIndex;
    /**
     * Starts at AirConditioner's defaults: 26 degrees, power on, cold mode, auto speed, no swing,
     * direction up.
     */
    AirConditioner mAirConditioner = new AirConditioner();
    int modelId;

    int irType;
    int brandId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_air_conditioner_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu("","帮助");
        // The help dialog is shown at once on entry, before any brand data has loaded.
        showHelpDialog();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 初始化
     */
    @Override
    protected void initVariables() {
        registerEventBus();
        modelId = getStartType();
        // irType must be set before getBrandData runs, because that method builds its cache key
        // from irType.
        irType = getControlType();
        brandId = getStartType1();
        mInfraredBrandBean = getBrandData(brandId);
        loadIRids();
    }

    List<Integer> irList;

    private void loadIRids() {
        // The reply is asynchronous, so irList stays null until it succeeds; a null result or an
        // error leaves it as it was.
        SYSdk.getIRDevicePlugin().getIRRemoteControlIds(brandId, 1, 0, 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    // The result arrives as Object and is cast to a list of ids without a check.
                    irList = (List<Integer>) o;
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    private void loadIRCodes() {
        // Sends the current irList; the result is only logged and no state is changed.
        SYSdk.getIRDevicePlugin().getIRCode(irList, 2, new ResultCallBack<IRCodeResult>() {
            @Override
            public void onSuccess(IRCodeResult irCodeResult) {
                LogUtil.d(TAG, "onSuccess() called with: irCodeResult = [" + irCodeResult + "]");
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }


    IRSupportResult.InfraredBrandBean mInfraredBrandBean;


    /**
     * Reads the cached JSON under a key built from irType and returns the first brand whose id
     * matches; returns null when the cache is empty or no brand matches.
     */
    private IRSupportResult.InfraredBrandBean getBrandData(int brandId) {
        String jsonStr = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getIRTypeList(irType), "");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<IRSupportResult.InfraredBrandBean> brandList = GsonUtils.fromJson(jsonStr, IRSupportResult.class).getBrandList();
            for (IRSupportResult.InfraredBrandBean infraredBrandBean : brandList) {
                if (infraredBrandBean.getBrandId() == brandId) {
                    return infraredBrandBean;
                }
            }
        }
        return null;
    }

    private void updateTitle(String name, int size, int index) {
        // Locale.ENGLISH keeps the digits ASCII; size is printed before index, e.g. name "A", size
        // 5, index 2 gives "A空调(5/2)".
        tbTitle.setText(new StringBuffer().append(name).append(String.format(Locale.ENGLISH, "空调(%d/%d)", size, index)).toString());
    }

    private void updateDisplay(AirConditioner airConditioner) {
        // When power is off only the icon shows; the data panel is hidden and its values are not
        // refreshed.
        if (airConditioner.mPower == AirConditioner.Power.Off) {
            ivIcon.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.GONE);
            rlData.setVisibility(View.VISIBLE);
            tvTemp.setText(String.valueOf(airConditioner.temp));
            // Each switch covers every constant of its enum, so each value sets a matching icon.
            switch (airConditioner.mMode) {
                case HOT:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_hot);
                    break;
                case AUTO:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_automatic);
                    break;
                case BLAST:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_blast);
                    break;
                case COLD:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_cold);
                    break;
                case XERANSIS:
                    impDisplayMode.setIcon(R.mipmap.ic_infrared_telecontrol_pattern_xeransis);
                    break;
            }
            switch (airConditioner.mSpeed) {

                case LOW:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_low);
                    break;
                case CENTRE:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_centre);
                    break;
                case HIGH:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_high);
                    break;
                case AUTO:
                    impDisplaySpeed.setIcon(R.mipmap.ic_infrared_telecontrol_speed_);
                    break;
            }
            switch (airConditioner.mDirection) {
                case LEFT:
                    impDisplayDirection.setIcon(R.mipmap.ic_infrared_telecontrol_direction_left);
                    break;
                case UP:
                    impDisplayDirection.setIcon(R.mipmap.ic_infrared_telecontrol_direction_up);
                    break;
            }
            switch (airConditioner.mSwing) {
                case NO:
                    impDisplaySwing.setIcon(R.mipmap.ic_infrared_telecontrol_swing_flap_no);
                    break;
                case YES:
                    impDisplaySwing.setIcon(R.mipmap.ic_infrared_telecontrol_swing_flap);
                    break;
            }
        }
    }



    private void showHelpDialog() {
        // The dialog gets an empty message, and its click listener does nothing.
        AlertMsgCenterDialogV2 dialog = new AlertMsgCenterDialogV2(mContext, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Each of the low five bits of i shows one control: bit 1 left arrow, 2 right arrow, 3 no, 4
     * yes, 5 ok. For example, i = 19 (binary 10011) shows the left and right arrows and ok, and
     * hides no and yes.
     */
    private void showButtonView(int i) {
        ivLeft.setVisibility(getViewVisible(i, 1));
        ivRight.setVisibility(getViewVisible(i, 2));
        btNo.setVisibility(getViewVisible(i, 3));
        btYes.setVisibility(getViewVisible(i, 4));
        btOk.setVisibility(getViewVisible(i, 5));
    }

    private int getViewVisible(int i, int p) {
        return getBitFull(i, p) ? View.VISIBLE : View.GONE;
    }

    // p is the 1-based bit position
    private boolean getBitFull(int i, int p) {
        // Shift binds tighter than &, so this is (i >> (p - 1)) & 1, e.g. i = 19, p = 2: 19 >> 1 =
        // 9, 9 & 1 = 1, which gives true.
        return (i >> (p - 1) & 1) == 1;
    }

    @OnClick(R.id.tb_menu)
    public void onMenu(View view) {
        showHelpDialog();
    }

    @OnClick({R.id.imp_control_cold, R.id.imp_control_direction, R.id.imp_control_hot, R.id.imp_control_mode,
            R.id.imp_control_off, R.id.imp_control_speed, R.id.imp_control_swing, R.id.iv_temp_minus,
            R.id.iv_temp_plus})
    public void onClick(View view) {
        // The indicator blinks on every key press, before the model changes.
        AppHelper.blinkView(tbBlink);

        switch (view.getId()) {
            case R.id.imp_control_cold:
                mAirConditioner.clickCold();
                break;
            case R.id.imp_control_direction:
                mAirConditioner.clickDirection();
                break;
            case R.id.imp_control_hot:
                mAirConditioner.clickHot();
                break;
            case R.id.imp_control_mode:
                mAirConditioner.clickMode();
                break;
            case R.id.imp_control_off:
                // The off key toggles power, so pressing it again switches the unit back on.
                mAirConditioner.clickPower();
                break;
            case R.id.imp_control_speed:
                mAirConditioner.clickSpeed();
                break;
            case R.id.imp_control_swing:
                mAirConditioner.clickSwing();
                break;
            case R.id.iv_temp_minus:
                mAirConditioner.clickTempMinus();
                break;
            case R.id.iv_temp_plus:
                mAirConditioner.clickTempPlus();
                break;
        }
        // The display is redrawn after every click, even for an id that matched no case and left
        // the model unchanged.
        updateDisplay(mAirConditioner);
    }

    @Override
    protected void onDestroy() {
        // No cleanup of its own is done here; only the base class teardown runs.
        super.onDestroy();
    }
}
