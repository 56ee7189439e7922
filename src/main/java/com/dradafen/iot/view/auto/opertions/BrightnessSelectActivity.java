/*
 * Lets the user pick brightness and colour temperature for a scene action and returns them as
 * triggers. initView loads the layout and the device manifest. initVariables then adapts the
 * controls to the device kind and to the action's trigger keys. The seek-bar and radio listeners
 * send live previews through the control model. The save menu click encodes the chosen values,
 * according to the trigger key, into selectResultBean and returns it with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCDeskLampManifest;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class BrightnessSelectActivity extends BaseOperationSelectActivity {
    private static final String TAG = "BrightnessSelectActivit";
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.ptv_light)
    TextView mPtvLight;
    @BindView(R.id.sb_temp)
    SeekBar mSbTemp;
    @BindView(R.id.ptv_temp)
    TextView mPtvTemp;
    @BindView(R.id.rl_temp_parent)
    RelativeLayout mRlTempParent;
    @BindView(R.id.rb_item1)
    RadioButton mRbItem1;
    @BindView(R.id.rb_item2)
    RadioButton mRbItem2;
    @BindView(R.id.rb_item3)
    RadioButton mRbItem3;
    @BindView(R.id.rb_item4)
    RadioButton mRbItem4;
    @BindView(R.id.rg_temp)
    RadioGroup mRgTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;

    /**
     * Label prefixes built in initView and shared by every progress label update.
     */
    private String lightnessPrefix;
    private String tempPrefix;
    /**
     * Manifest of the controlled device. When it is null, both desk-lamp checks return false.
     */
    AbstractDeviceManifest abstractDeviceManifest;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_brightness_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_more_op_temp), getString(R.string.common_btn_save));
        // initVariables and the listeners read this manifest and the prefixes, so initView must
        // run before them.
        abstractDeviceManifest = mIControlModel.getDeviceManifest();
        tempPrefix = getString(R.string.device_property_cw) + ":";
        lightnessPrefix = getString(R.string.device_property_bright) + ":";
    }

    @Override
    protected void initVariables() {
        if (AppHelper.isSDKTargetApi26()) {
            // Keeps brightness at 1 or more where SeekBar.setMin exists. On older platforms the
            // save handler lifts a progress of 0 to 1 instead.
            sbBrightness.setMin(1);
        }
        if(isNVCDeskLamp()){
            mRlTempParent.setVisibility(View.GONE);
            setTitleAndMenu(getString(R.string.cmd_more_operations), getString(R.string.common_btn_save));
            // For this lamp, the intent's action is replaced by the manifest's first action, so
            // the manifest must list at least one.
            mWisdomActionBean =abstractDeviceManifest.getWisdomActionBeans().get(0);
        }
        if(isLDWSDeskLamp()){
            mRlTemp.setVisibility(View.GONE);
            // This lamp picks temperature from four radio presets instead of the slider.
            mRgTemp.setVisibility(View.VISIBLE);
        }
        if (mWisdomActionBean == null) {
            mWisdomActionBean = new WisdomActionBean();
        }
        // The slider range depends on the action: set_brightness actions use the top-light level
        // count, and all other actions use the regular level count.
        int max;
        if (mWisdomActionBean.getTriggerKeys().contains("set_brightness")) {
            max = AppHelper.getCWTopLightTempLevel();
        } else {
            max = AppHelper.getCWLightTempLevel();
        }
        mSbTemp.setMax(max);
        UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, sbBrightness.getProgress(),1);
        if(isLDWSDeskLamp()){
            // 13 is the preview value onClick sends for the rb_item2 preset, which is also the
            // save handler's default, so the initial label matches the default choice.
            UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 13,2);
        }else{
            UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, mSbTemp.getProgress(),2);
        }

    }
    private boolean isLDWSDeskLamp() {
        return abstractDeviceManifest!=null&&abstractDeviceManifest instanceof LDWSDeskLampManifest;
    }
    private boolean isNVCDeskLamp() {
        return abstractDeviceManifest!=null&&abstractDeviceManifest instanceof NVCDeskLampManifest;
    }
    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, progress,1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, seekBar.getProgress(),1);
                if(isNVCDeskLamp()){
                    // This lamp receives lightness alone as a single attribute. Other devices get
                    // lightness together with the current temperature slider value.
                    mIControlModel.controlSingleAttr("set_lightness",String.valueOf( seekBar.getProgress()),new EmptyResultCallback());
                }else{
                    mIControlModel.controlLightnessTemp(seekBar.getProgress(), mSbTemp.getProgress());
                }

            }
        });
        mSbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, progress,2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, seekBar.getProgress(),2);
                // Previews the new temperature together with the current brightness slider value.
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), seekBar.getProgress());
            }
        });
    }

    public static void main(String[] args) {
        int  lightTemp=   6553699;
        LogUtil.v(TAG,"lightTemp="+lightTemp);
    }
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        int temp;
        WisdomTriggerBean wisdomTrigger;
        WisdomTriggerBean wisdomTrigger1;
        WisdomTriggerBean wisdomTrigger2;
        int light;
        // The first matching trigger key decides the encoding. The checks run in this order, so an
        // action holding several of these keys uses the earliest matching branch.
        if (mWisdomActionBean.getTriggerKeys().contains("set_lightness_temp")) {
             // A progress of 0 is saved as 1, so the saved lightness is never zero.
             light=sbBrightness.getProgress() != 0 ? sbBrightness.getProgress() :1;
            if(isLDWSDeskLamp()){
                // Each preset maps to a fixed saved temperature. With nothing checked, the default
                // case saves the same 7368 as rb_item2.
                switch (mRgTemp.getCheckedRadioButtonId()) {
                    case R.id.rb_item1: //暖光
                        temp = 2315;
                        break;
                    case R.id.rb_item2://自然光
                    default://默认自然光
                        temp = 7368;
                        break;
                    case R.id.rb_item3://白光
                        temp = 12421;
                        break;
                    case R.id.rb_item4://日光
                        temp = 17473;
                        break;
                }
            }else{
                // Maps slider progress p to p*100*19200/3800+800, truncated. For example, p=38
                // gives 19200+800=20000, and p=0 gives 800.
                temp = (int)(mSbTemp.getProgress() * 100d * 19200d / 3800d) + 800;
            }
            // Lightness sits from bit 16 upward and temp fills the low 16 bits. For example, light
            // 50 with temp 5852 gives 50*65536+5852=3282652. The fields stay apart only while temp
            // is at most 65535.
            int lightTemp = (light<<16)|temp;
            LogUtil.d(TAG, "onViewClicked() called lightTemp="+lightTemp+" light=" + light + " temp=" + temp);
            wisdomTrigger = new WisdomTriggerBean("set_lightness_temp", String.valueOf(lightTemp));
            selectResultBean.getWisdomTriggers().add(wisdomTrigger);
        } else if (mWisdomActionBean.getTriggerKeys().contains("set_brightness")) {
            light=sbBrightness.getProgress() != 0 ? sbBrightness.getProgress() :1;
            // Scales progress p to p*25500/2700, truncated. For example, p=27 gives 255 and p=10
            // gives 94.
            temp = (int) (mSbTemp.getProgress() * 100.00d * 255d / 2700d) + 0;
            LogUtil.d(TAG, "onViewClicked() called light=" + light + " temp=" + temp);
            // Temperature goes out as its own set_cct trigger and is added to the list before
            // set_brightness.
            wisdomTrigger1 = new WisdomTriggerBean("set_cct", String.valueOf(temp));
            wisdomTrigger2 = new WisdomTriggerBean("set_brightness", String.valueOf(light));
            selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
            selectResultBean.getWisdomTriggers().add(wisdomTrigger2);
        } else if(mWisdomActionBean.getTriggerKeys().contains("set_aux_lum_cct")){
            // aux value from bit 24, lightness from bit 16, temperature in the low bits
            int aux = 0xff;
            // Without a combined command the aux byte stays 0xff. Otherwise the command's execute
            // value is parsed as a decimal int, and a non-numeric value throws
            // NumberFormatException.
            if(selectedCombineCmd!=null){
                aux =  Integer.parseInt(selectedCombineCmd.getExecuteValue());
            }
            light=sbBrightness.getProgress() != 0 ? sbBrightness.getProgress() :1;
            temp = (int)(mSbTemp.getProgress() * 100d * 19200d / 3800d) + 800;
            // With aux 0xff, light 1 and temp 800 the bits are 0xFF010320. Because bit 31 is set,
            // the int and its saved string read -16710880.
            int lightTemp = aux << 24 | light << 16 | temp;
            LogUtil.d(TAG, "onViewClicked() called lightTemp="+lightTemp+" light=" + light + " temp=" + temp);
            wisdomTrigger = new WisdomTriggerBean("set_aux_lum_cct", String.valueOf(lightTemp));
            selectResultBean.getWisdomTriggers().add(wisdomTrigger);
        } else if(mWisdomActionBean!=null&&mWisdomActionBean.getTriggerKeys().size()==1&&mWisdomActionBean.getTriggerKeys().contains("set_lightness")){
            light=sbBrightness.getProgress() != 0 ? sbBrightness.getProgress() :1;
            wisdomTrigger2 = new WisdomTriggerBean("set_lightness", String.valueOf(light));
            selectResultBean.getWisdomTriggers().add(wisdomTrigger2);
        }else{
            // Fallback that emits separate set_temp and set_lightness triggers, with temperature
            // first.
            light=sbBrightness.getProgress() != 0 ? sbBrightness.getProgress() :1;
            temp = (int)(mSbTemp.getProgress() * 100d * 19200d / 3800d) + 800;
            LogUtil.d(TAG, "onViewClicked() called light=" + light + " temp=" + temp);
            wisdomTrigger1 = new WisdomTriggerBean("set_temp", String.valueOf(temp));
            wisdomTrigger2 = new WisdomTriggerBean("set_lightness", String.valueOf(light));
            //////nvc 没有温度
            if (!isNVCDeskLamp()) {
                selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
            }
            selectResultBean.getWisdomTriggers().add(wisdomTrigger2);
        }
        // The caller receives the original params and the filled result under the base class keys,
        // and RESULT_OK is set before the activity finishes.
        Intent intent = new Intent();
        intent.putExtra(SELECT_OPERATE_PARAMS, selectOperateParams);
        intent.putExtra(SELECT_RESULT, selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.rb_item1, R.id.rb_item2, R.id.rb_item3, R.id.rb_item4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_item1:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(),3);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 3,2);
                mRgTemp.check(R.id.rb_item1);
                break;
            case R.id.rb_item2:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(),13);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 13,2);
                mRgTemp.check(R.id.rb_item2);
                break;
            case R.id.rb_item3:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(),23);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 23,2);
                mRgTemp.check(R.id.rb_item3);
                break;
            case R.id.rb_item4:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(),33);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 33,2);
                mRgTemp.check(R.id.rb_item4);
                break;
        }
    }
}
