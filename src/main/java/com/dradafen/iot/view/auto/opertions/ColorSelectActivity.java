/*
 * Lets the user pick a light color for a scene action, sends each pick to the device straight
 * away, and returns the choice as triggers when saved. A pick can come from a grid of preset and
 * device-stored colors, from the color wheel view, or from the hue, saturation and lightness bars.
 * Each path sends the color through controlColorByColor for light strips or controlColorByRgb for
 * other models; both also record it in mColor, and updateColorUI moves the bars to match. For
 * light strips outside single-device edit, the lightness bar runs 0..70 and a 30 offset is applied
 * wherever it is read or written. Saving adds either one set_hsl trigger or set_hue,
 * set_saturation and set_brightness triggers, then finishes with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择灯光颜色
 */
public class ColorSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    /**
     * Lightness (HSV value) bar; initView sets its range from the model mode.
     */
    @BindView(R.id.sb_color)
    SeekBar mSbColorLightness;
    @BindView(R.id.color_view)
    ColorSelectView mColorView;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.tv_saturation)
    TextView mTvSaturation;
    @BindView(R.id.rl_saturation)
    RelativeLayout mRlSaturation;
    @BindView(R.id.item_edit_color)
    TextView mItemEditColor;
    /**
     * Hue kept as progress 0..100, which controlColorByHsv and updateColorUI map to and from
     * 0..360 degrees.
     */
    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar mHueSeekBar;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;
    @BindView(R.id.iv_saturation)
    ImageView mIvSaturation;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    /**
     * Last color sent to the device. onViewClicked reads it for set_hue and set_saturation, and a
     * value of 0 blocks saving.
     */
    int mColor;
    ColorAdapter colorAdapter;
    /**
     * Preset color strings that fill the first grid entries; the click handler looks them up by
     * grid position.
     */
    String[] defaultColors;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widsom_select_color);
        // Binding must come after setContentView because the lookups search the window's decor
        // view, and any missing id throws.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_more_op_color), getString(R.string.common_btn_save));
        if (mIControlModel.isLightStrip()) {
            // 情景灯光ui打开直接显示
            if (mIControlModel.isModelEditEnable()) {
                // 修改单个设备
                mSbColorLightness.setMax(100);
                mSbColorLightness.setProgress(100);
            } else {
                // A max of 70 leaves room for the +30 offset added on read, so the bar covers
                // values 0.31..1.00.
                mSbColorLightness.setMax(70);
                mSbColorLightness.setProgress(70);
            }
            defaultColors = lightStripColors;
        } else {
            defaultColors = colors;
        }
        // Starts the bars on red without sending anything to the device.
        mColor = Color.RED;
        updateColorUI(mColor);
    }

    @Override
    protected void initVariables() {
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbColorLightness.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));

        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        // getItemBeans iterates defaultColors, so initView must have assigned the array first.
        colorAdapter = new ColorAdapter(getItemBeans(),true);
        rvColor.setAdapter(colorAdapter);
        // The click handler treats the first seven positions, one row of this grid, as presets.
        rvColor.setLayoutManager(new GridLayoutManager(mContext,7));
        AppHelper.applyColorFilter(true,mIvSaturation);
        AppHelper.applyColorFilter(true,mIvIcon);
    }

    /**
     * Builds the grid list from every preset in defaultColors, then every non-empty device
     * property named in colorKeys, in key order. Color.parseColor throws IllegalArgumentException
     * on a string it can't parse, which aborts setup.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beanList = new ArrayList<>();
        for (String color : defaultColors) {
            beanList.add(new ItemBean(Color.parseColor(color)));
        }
        Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
        List<String> mCurrentColor = new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String value = map.get(colorKeys[i]);
            if (value == null || TextUtils.isEmpty(value)) {
                // ignore
            } else {
                mCurrentColor.add(value);
            }
        }
        for (int i = 0; i < mCurrentColor.size(); i++) {
            beanList.add(new ItemBean(Color.parseColor(mCurrentColor.get(i))));
        }
        return beanList;
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // Positions 0..6 are looked up in defaultColors; later positions use the color
                // stored in the ItemBean.
                if (position > 6) {
                    color = ((ItemBean)adapter.getItem(position)).itemIcon;
                } else {
                    color = Color.parseColor(defaultColors[position]);
                }
                if (mIControlModel.isLightStrip()) {
                    controlColorByColor(color);
                } else {
                    // Non-strip models take RGB channels as floats 0..255, so red gives {255, 0,
                    // 0}.
                    controlColorByRgb(new float[]{Color.red(color),Color.green(color),Color.blue(color)});
                }
                updateColorUI(color);
            }
        });
        mColorView.setOnColorSelectListener(color -> {
            if (mIControlModel.isLightStrip()) {
                controlColorByColor(color);
            } else {
                controlColorByRgb(new float[]{Color.red(color), Color.green(color), Color.blue(color)});
            }
            updateColorUI(color);
            return true;
        });
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            // Acting only on release sends one device command per drag instead of one per progress
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlColorByHsv();
            }
        });
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlColorByHsv();
            }
        });
        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean isUser) { }
            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekBar) {
                controlColorByHsv();
            }
        });
    }

    private void controlColorByHsv() {
        int s,l;
        // Saturation and lightness are clamped to at least 1, so progress 0 becomes 0.01 rather
        // than zero.
        if (mSbSaturation.getProgress() < 1) {
            s = 1;
        } else {
            s = mSbSaturation.getProgress();
        }
        if (mSbColorLightness.getProgress() < 1) {
            l = 1;
        } else {
            l = mSbColorLightness.getProgress();
        }
        // Hue progress 0..100 becomes 0..1 here and 0..360 degrees for HSVToColor, so progress 50
        // gives 180.
        float h = mHueSeekBar.getProgress() / 100.0f;
        float sf = s / 100.0f;
        float lf;
        if (mIControlModel.isLightStrip()) {
            if (mIControlModel.isModelEditEnable()) {
                // 修改单个设备
                lf = l * 1f / 100.0f;
            } else {
                // With the offset, progress 40 on the 0..70 bar gives value 0.70 and progress 70
                // gives 1.00.
                lf = (l + 30) * 1f / 100.0f;
            }
        } else {
            lf = l / 100.0f;
        }
        LogUtil.d(TAG,"controlColor() called with: hue = [" + h + "] saturation=[" + sf + "] value=[" + lf + "]  color="  );
        // This ARGB color drives the light-strip command and the preview. Other models get RGB
        // from ColorUtils2.HSBtoRGB using the same h, sf and lf.
        int color = Color.HSVToColor(new float[]{h * 360, sf, lf});
        if (mIControlModel.isLightStrip()) {
            controlColorByColor(color);
        } else {
            float[] rgb = ColorUtils2.HSBtoRGB(h, sf,lf);
            controlColorByRgb(rgb);
        }
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }
    /**
     * Moves the three bars to match the color without sending anything to the device.
     */
    private void updateColorUI(int color) {
        float[] hsv = ColorUtils2.colorToHsv(color);
        // hue  0 360  --- s,v 0-100
        int hProgress  = (int) (hsv[0] * 100 / 360);
        // For example, hue 120 gives progress 33 and saturation 0.5 gives 50.
        mHueSeekBar.setProgress(hProgress);
        mSbSaturation.setProgress((int) (hsv[1] * 100));
        if (mIControlModel.isLightStrip()) {
            // 情景灯光ui打开直接显示
            if (mIControlModel.isModelEditEnable()) {
                // 修改单个设备
                mSbColorLightness.setProgress((int) (hsv[2] * 100));
            } else {
                // Reverses the +30 offset, so value 1.0 gives 70. Values below 0.30 would go
                // negative, and the SeekBar clamps them to 0.
                mSbColorLightness.setProgress((int) (hsv[2] * 100) - 30);
            }
        } else {
            mSbColorLightness.setProgress((int) (hsv[2] * 100));
        }
        // White, with or without an alpha byte, is previewed as light gray 0xfff4f4f4.
        if (color == 0xffffff || color == Color.WHITE) {
            mItemCurrentColor.setImageDrawable(getColorDrawable(0xfff4f4f4));
        } else {
            mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
        }
    }

    /**
     * Sends a packed color to a light strip and records it. A color of 0 is logged and returns
     * false, leaving mColor unchanged.
     */
    private boolean controlColorByColor(int color) {
        if (color != 0) {
            mIControlModel.controlLightStripHSL(color);
            mColor = color;
            return true;
        } else {
            LogUtil.d(TAG,"controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            return false;
        }
    }

    /**
     * Sends RGB floats and records them as an opaque color, truncating each channel: {255, 128.6,
     * 0} becomes 0xFFFF8000. Null is logged and returns false.
     */
    private boolean controlColorByRgb(float[] rgb) {
        if (rgb != null) {
            mIControlModel.controlHsl(rgb);
            mColor = Color.argb(255, (int) rgb[0],(int) rgb[1],(int) rgb[2]);
            return true;
        } else {
            LogUtil.d(TAG,"controlColor() called with: rgb = [" + Arrays.toString(rgb) + "]");
            return false;
        }
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // A toast asks for a color and the screen stays open.
        if (mColor == 0) {
            ToastUtils.show(R.string.wisdom_select_color);
            return;
        }
        // With no action bean the screen stays open and returns no result.
        if (null == mWisdomActionBean) {
            return;
        }
        // Recomputes from the bars with the same clamping and offset as controlColorByHsv, so the
        // saved value matches what those bar positions send.
        if (mWisdomActionBean.getTriggerKeys().contains("set_hsl")) {
            float h , s, l;
            h = mHueSeekBar.getProgress() / 100.0f;
            s = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
            l = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();
            float hf = h;
            float saturation = s / 100.0f;
            float value = (mIControlModel.isLightStrip() && !mIControlModel.isModelEditEnable() ? l + 30 : l) / 100.0f;
            LogUtil.d(TAG,"controlColor() called with: hue = [" + hf + "] saturation=[" + saturation + "] value=[" + value + "]  color="  );
            float[] rgb = ColorUtils2.HSBtoRGB(hf, saturation, value);

            String hslArray = ColorUtils2.packHslStringByRgbFloat(rgb);
            WisdomTriggerBean fWisdomTriggerBean = new WisdomTriggerBean("set_hsl",hslArray);
            selectResultBean.getWisdomTriggers().add(fWisdomTriggerBean);
        } else {
            // Takes hue (in degrees, such as 180.00) and saturation from mColor, but brightness
            // from the lightness bar with the same +30 offset; each is formatted to two decimals.
            float[] hsv = new float[3];
            Color.colorToHSV(mColor,hsv);
            float v;
            if (!mIControlModel.isLightStrip() || mIControlModel.isModelEditEnable()) {
                // 修改单个设备
                v = 1f * mSbColorLightness.getProgress() / 100;
            } else {
                v = 1f * (mSbColorLightness.getProgress() + 30) / 100;
            }
            WisdomTriggerBean fWisdomTriggerBean = new WisdomTriggerBean("set_hue",AppHelper.format(Locale.ENGLISH, "%.2f", hsv[0]));
            selectResultBean.getWisdomTriggers().add(fWisdomTriggerBean);

            WisdomTriggerBean sWisdomTriggerBean = new WisdomTriggerBean("set_saturation",AppHelper.format(Locale.ENGLISH, "%.2f", hsv[1]));
            selectResultBean.getWisdomTriggers().add(sWisdomTriggerBean);

            WisdomTriggerBean vWisdomTriggerBean = new WisdomTriggerBean("set_brightness",AppHelper.format(Locale.ENGLISH, "%.2f", v));
            selectResultBean.getWisdomTriggers().add(vWisdomTriggerBean);
        }
        // The caller reads the result under these two extra keys.
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
