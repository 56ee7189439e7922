/*
 * Screen for setting a BLE light's color from a palette grid, a color picker and two seek bars for
 * lightness and saturation, all sent through the inherited mIControlModel. On start and on every
 * device-state notification, updateViews() reads the model's current HSL state, converts it to RGB
 * for the picker and puts lightness and saturation on the bars, scaling them from 0..65535 to
 * 0..100 when the model is mesh-controllable. Palette taps and picker choices go through
 * controlColor(), which sends the color and moves both bars to 100. The isFirstControl flag makes
 * the first seek-bar release on a non-device model send the stored color, then the bar's value,
 * then the other value as a callback chain; later releases send one value. onPause asks the model
 * to save the device state.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BleCWRGBLightColorActivity extends BaseControlActivity {

    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.sb_color)
    SeekBar mSbColor;
    @BindView(R.id.color_view)
    ColorSelectView mColorView;
    ColorAdapter colorAdapter;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    /**
     * True until the first palette tap, picker choice or seek-bar release; it is cleared at each
     * of those, including right after a chained send is started and before any of its callbacks
     * arrive.
     */
    private boolean isFirstControl = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.lightstrip_color_page_title));
        initBlackStatusBar();
        initWithIfBleDevice();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext,7));
        // Raw lightness is set first; updateViews() below rewrites both bars, scaled to 0..100
        // when the model is mesh-controllable.
        mSbColor.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
        // SeekBar.setMin exists only from API level 26, so it is called on both bars only when
        // this check passes.
        if (AppHelper.isSDKTargetApi26()) {//大于android8.0以上的版本需要设置最小值为 1
            mSbColor.setMin(1);
            mSbSaturation.setMin(1);
        }
        mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        mSbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        updateViews();
        super.initVariables();
    }

    @Override
    protected void notifyDeviceState() {
        // The model processes the state report first, so updateViews() reads the refreshed state.
        mIControlModel.processDeviceStateInform();
        updateViews();
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * Rebuilds the picker and both bars from the model's current state; the array from parseHsl is
     * indexed 0..2 and used as red, green and blue.
     */
    private void updateViews() {
        int[] channels = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
        int color = Color.rgb(channels[0],channels[1],channels[2]);
        LogUtil.d(TAG,"cwrglight updateViews() called color = [" + color + "] " + "lightness=[" + mIControlModel.getCurrentDeviceState().getHsl_lightness() + "[ " + "saturation=[" + mIControlModel.getCurrentDeviceState().getHsl_Saturation() + "]");
        LogUtil.d(TAG,"cwrglight updateViews() called Hsl=[" + mIControlModel.getCurrentDeviceState().getHsl() + "[ " + "r=[" + Color.red(color) + "]   g=[" + Color.green(color) + "] b=[" + Color.blue(color) + "]");
        if (mIControlModel.isMeshControlable()) {
            // Mesh values run 0..65535 and are mapped to the 0..100 bar range, e.g. lightness 6553
            // gives 6554 * 100 / 65535 = 10.0008, truncated to 10.
            int lightness = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535);
            mSbColor.setProgress(lightness);

            int saturation = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535);
            mSbSaturation.setProgress(saturation);
        }else{
            // Otherwise the stored values go to the bars unscaled.
            mSbColor.setProgress(mIControlModel.getCurrentDeviceState().getHsl_lightness());
            mSbSaturation.setProgress(mIControlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        // When all three channels are 0 the RGB value equals Color.BLACK, and the picker is given
        // 0xFFFFFF instead.
        if(color == Color.BLACK){
            mColorView.updateColor(0xFFFFFF);
        }else {
            mColorView.updateColor(color);
        }
    }


    /**
     * Builds the palette items in array order; Color.parseColor throws IllegalArgumentException on
     * a string it cannot parse, and item positions are what the click handler maps back into
     * BaseActionActivity.colors.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeanList = new ArrayList<>();
        for (String color : colors) {
            itemBeanList.add(new ItemBean(Color.parseColor(color)));
        }
        return itemBeanList;
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes BaseActionActivity.colors directly, so that array
                // must line up with the list the adapter was built from.
                int itemColor = Color.parseColor(BaseActionActivity.colors[position]);
                controlColor(itemColor);
                isFirstControl = false;
            }

        });

        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                isFirstControl = false;
                // The picker receives controlColor()'s result: false when the color is 0 and
                // nothing was sent.
                return controlColor(color);
            }
        });

        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // First release on a non-device model: the stored color is re-sent before the
                // bar's lightness, and saturation follows only after both earlier steps report
                // success.
                if(isFirstControl && !mIControlModel.isDevice()){
                    int[] channels = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(channels[0],channels[1],channels[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.d(TAG, "cwrglight onSuccess() called with: 第一步成功");
                            // Stops the chain when the activity is finishing or destroyed, so no
                            // later steps are sent for a closed screen.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // The bar's progress is read here, when the first step succeeds, so it
                            // reflects any movement made after the release.
                            mIControlModel.controlHslLightness(seekBar.getProgress(),new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: 第二步成功");
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    int satuation;
                                    if(mIControlModel.isMeshControlable()) {
                                        // Here saturation is scaled with the same +1 used in
                                        // updateViews(). 65535 -> 100, and 32767 -> 50.
                                        satuation = (int) ((mIControlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535);
                                    }else{
                                        satuation = mIControlModel.getCurrentDeviceState().getHsl_Saturation();
                                    }
                                    mIControlModel.controlHslSaturation(satuation);
                                    LogUtil.d(TAG, "cwrglight onSuccess() called with: 第三步成功");
                                }
                            });
                        }
                    });
                }else {
                    // After the first control, or for a device model, only the new lightness is
                    // sent.
                    mIControlModel.controlHslLightness(seekBar.getProgress());
                }
                // Cleared at once, so a second release while the chain is still waiting sends only
                // lightness.
                isFirstControl = false;
            }

        });

        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same three-step chain as the lightness bar with the roles swapped: color, then
                // this bar's saturation, then the stored lightness.
                if(isFirstControl && !mIControlModel.isDevice()){
                    int[] channels = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(channels[0],channels[1],channels[2]);
                    mIControlModel.controlHsl(color, new EmptyResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            mIControlModel.controlHslSaturation(seekBar.getProgress(),new EmptyResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    int lightness;
                                    if(mIControlModel.isMeshControlable()) {
                                        // The mesh value is scaled to 0..100 as (v + 1) * 100 / 65535,
                                        // e.g. 65535 -> 100.
                                        lightness = (int) ((mIControlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535);
                                    }else{
                                        lightness = mIControlModel.getCurrentDeviceState().getHsl_lightness();
                                    }
                                    mIControlModel.controlHslLightness(lightness);
                                }
                            });

                        }
                    });
                }else {
                    // Later releases send only the new saturation value.
                    mIControlModel.controlHslSaturation(seekBar.getProgress());
                }
                isFirstControl = false;
            }

        });
    }


    /**
     * 发送rgb控制指令，color为0时不发送
     */
    private boolean controlColor(int color) {
        // Sends the color through the model, shows it on the picker and moves both bars to 100;
        // the return value tells the picker whether the choice was applied.
        if(color != 0) {
            mColorView.updateColor(color);
            LogUtil.d(TAG, "controlColor() called with: color = [" + color + "]");
            mIControlModel.controlHsl(color);
            mSbColor.setProgress(100);
            mSbSaturation.setProgress(100);
            return true;
        }else {
            LogUtil.d(TAG,"controlColor() called with: color = [" + color + "]");
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the model's current device state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }
}
