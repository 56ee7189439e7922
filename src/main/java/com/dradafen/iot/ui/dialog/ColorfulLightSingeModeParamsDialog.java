/*
 * Lets the user pick hue, saturation, brightness and speed for a colorful light strip's
 * single-color mode using four seek bars. Releasing the speed bar sends a speed command. Releasing
 * any of the three color bars sends all three color values together as one float array. Both
 * commands go through the IControlModel, which setIControlModel must supply before the first
 * release. OK returns the current values in a Params object and Cancel returns null, and both
 * close the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.ColorPickGradient;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class ColorfulLightSingeModeParamsDialog extends BaseDialog {

    private static final String TAG = "ColorfulLightSingeModeParmasDialog";
    private IControlModel mIControlModel;

    @BindView(R.id.sb_light_color)
    SeekBar mSbLightColor;
    @BindView(R.id.sb_color_lightness)
    SeekBar mSbColorLightness;
    @BindView(R.id.ptv_color_lightness)
    TextView mPtvColorLightness;
    @BindView(R.id.sb_color_saturation)
    SeekBar mSbColorSaturation;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.sb_speed)
    SeekBar mSbSpeed;
    @BindView(R.id.ptv_speed)
    TextView mPtvSpeed;
    @BindView(R.id.alert_cancel)
    TextView mAlertCancel;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    ParamsDialogListener paramsDialogListener;
    private int singleModeId;
    ColorPickGradient mColorPickGradient;

    public ColorfulLightSingeModeParamsDialog(Context context, int currentPickerDialogModelId, ParamsDialogListener paramsDialogListener) {
        super(context);
        singleModeId = currentPickerDialogModelId;
        this.paramsDialogListener = paramsDialogListener;
    }

    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel IControlModel) {
        mIControlModel = IControlModel;
    }

    public interface ParamsDialogListener {
        void onItemClick(ColorfulLightSingeModeParamsDialog singeModeParamsDialog, Params params);
    }

    /**
     * Hue is the raw progress of the hue bar, while saturation and lightness are fractions. For
     * example, bars at 120, 50 and 80 give 120f, 0.5f and 0.8f.
     */
    public static class Params {
        float hue;
        float sat;
        float lightness;
        int speed;

        public float getHue() {
            return hue;
        }

        public void setHue(float hue) {
            this.hue = hue;
        }

        public float getSat() {
            return sat;
        }

        public void setSat(float sat) {
            this.sat = sat;
        }

        public float getLightness() {
            return lightness;
        }

        public void setLightness(float lightness) {
            this.lightness = lightness;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_colorful_single_mode);
        ButterKnife.bind(this);
        mColorPickGradient = new ColorPickGradient();

        mSbLightColor.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorSaturation.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorLightness.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbSpeed.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        // Only the saturation, brightness and speed bars get a minimum of 1. The hue bar can still
        // reach 0.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbColorSaturation.setMin(1);
            mSbSpeed.setMin(1);
        }
        // Hue bar background drawn as a gradient across the color spectrum
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            // The gradient runs from the top-left to the bottom-right corner of the drawable's
            // current bounds. The factory is asked again whenever those bounds change, so the
            // colors always span the whole bar.
            @Override
            public Shader resize(int width, int height) {
                LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
                        ColorPickGradient.PICKCOLORBAR_COLORS, ColorPickGradient.PICKCOLORBAR_POSITIONS, Shader.TileMode.REPEAT);
                return linearGradient;
            }
        };
        // PaintDrawable accepts a ShaderFactory and rounds its corners by 10 pixels. It becomes
        // the hue bar's progress drawable.
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setCornerRadius(10f);
        p.setShaderFactory(shaderFactory);
        mSbLightColor.setProgressDrawable(p);
    }

    /**
     * Only colorType 0 resets the bars: hue to 0, brightness and saturation to 100, and speed to
     * 50. It then refreshes the three percentage labels; the hue bar has no label. Call this after
     * onCreate.
     */
    public void initDefaultStatus(int colorType) {
        if (colorType == 0) {
            mSbLightColor.setProgress(0);
            mSbColorLightness.setProgress(100);
            mSbColorSaturation.setProgress(100);
            mSbSpeed.setProgress(50);
            updateTextView(mSbColorLightness.getProgress(), mPtvColorLightness);
            updateTextView(mSbColorSaturation.getProgress(), mPtvTempSaturation);
            updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
        }
    }


    SeekBar.OnSeekBarChangeListener singleColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The speed command carries only the speed progress and an empty map. No color values
            // are sent with it.
            if (seekBar.getId() == R.id.sb_speed) {
                mIControlModel.controlSingleSpeed(seekBar.getProgress(), new LinkedHashMap<String, Object>(), new EmptyResultCallback());
                updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
            }else{
                // Any other bar, including the hue bar, resends hue, saturation and brightness
                // together.
                controlColorByHsv();
            }
        }
    };


    /**
     * Reads all three color bars, so releasing one also resends the other two. For example, hue
     * 200, saturation 60 and brightness 40 become {200f, 0.6f, 0.4f}.
     */
    private void controlColorByHsv() {
        float hue = mSbLightColor.getProgress();
        float sat = mSbColorSaturation.getProgress() / 100f;
        // Multiplying by 1f first forces float division, so progress 40 gives 0.4f rather than 0.
        final float valLate = mSbColorLightness.getProgress() * 1f / 100;
        LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + sat + "] value=[" + valLate + "]"
                + "  color=");
        controlSingleModeColor(new float[]{hue, sat, valLate});
        updateTextView(mSbColorLightness.getProgress(), mPtvColorLightness);
        updateTextView(mSbColorSaturation.getProgress(), mPtvTempSaturation);
    }


    /**
     * Returns true once the array has been handed to the control model. Returns false and only
     * logs when color is null. The caller here ignores the result.
     */
    private boolean controlSingleModeColor(float[] color) {
        if (color != null) {
            mIControlModel.controlColorFulLightStripHSL(color, new LinkedHashMap<String, Object>());
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(color) + "]");
        return false;
    }




    /**
     * Clamps zero or negative progress to 1 before adding the percent sign, so a bar at 0 reads
     * "1%".
     */
    private void updateTextView(int progress, TextView textView) {
        progress = progress > 0 ? progress : 1;
        textView.setText(progress + "%");
    }

    @OnClick({R.id.alert_cancel, R.id.alert_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel dismisses first and then reports null params, which lets the listener tell it
            // apart from OK.
            case R.id.alert_cancel:
                dismiss();
                if (paramsDialogListener != null) {
                    paramsDialogListener.onItemClick(this, null);
                }
                break;
            case R.id.alert_ok:
                // The listener receives the values before dismiss. With no listener the values are
                // dropped and the dialog just closes.
                if (paramsDialogListener != null) {
                    Params params = new Params();
                    params.setHue(mSbLightColor.getProgress());
                    params.setSat(mSbColorSaturation.getProgress() / 100f);
                    params.setLightness(mSbColorLightness.getProgress() / 100f);
                    params.setSpeed(mSbSpeed.getProgress());
                    paramsDialogListener.onItemClick(this, params);
                }
                dismiss();
                break;
        }
    }
}
