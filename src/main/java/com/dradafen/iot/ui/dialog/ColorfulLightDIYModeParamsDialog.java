/*
 * Lets the user tune brightness and speed for a colorful light strip's DIY mode using two seek
 * bars. Releasing either bar sends a command at once through the IControlModel given to
 * setIControlModel, so that setter must run before the first release. The command is
 * controlDiyMode when the object passed to the constructor is a DIYSceneBean and controlMixDiyMode
 * otherwise. OK hands the current bar values back in a Params object and Cancel hands back null,
 * and both close the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.ColorPickGradient;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;

public class ColorfulLightDIYModeParamsDialog extends BaseDialog {

    private static final String TAG = "ColorfulLightDIYModeParamsDialog";
    private IControlModel mIControlModel;

    @BindView(R.id.alert_cancel)
    TextView mAlertCancel;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.sb_diy_lightness)
    SeekBar mSbDiyLightness;
    @BindView(R.id.ptv_diy_lightness)
    TextView mPtvDiyLightness;
    @BindView(R.id.sb_speed_diy)
    SeekBar mSbSpeedDiy;
    @BindView(R.id.ptv_speed_diy)
    TextView mPtvSpeedDiy;
    ParamsDialogListener paramsDialogListener;

    /**
     * Only its type is checked here, to choose which command onStopTrackingTouch sends. Its
     * contents are never read.
     */
    private Object diySceneBean;
    ColorPickGradient mColorPickGradient;
    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel IControlModel) {
        mIControlModel = IControlModel;
    }


    public interface ParamsDialogListener {
        void onItemClick(ColorfulLightDIYModeParamsDialog diyModeParamsDialog, Params params);
    }

    /**
     * Holds the values returned on OK: lightness as a fraction, so a bar progress of 80 becomes
     * 0.8f, and speed as the raw bar progress.
     */
    public static class Params {
        float lightness;
        int speed;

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


    public ColorfulLightDIYModeParamsDialog(Context context, Object currentPickerDialogModel, ParamsDialogListener paramsDialogListener) {
        super(context);
        diySceneBean = currentPickerDialogModel;
        this.paramsDialogListener = paramsDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_colorful_diy_mode);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the dialog's window.
        ButterKnife.bind(this);
        mColorPickGradient = new ColorPickGradient();
        mSbDiyLightness.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbSpeedDiy.setOnSeekBarChangeListener(seekBarChangeListener);
        // When this check is true, both bars bottom out at 1 instead of 0. Either way,
        // updateTextView never shows less than 1%.
        if (AppHelper.isSDKTargetApi26()) {
            mSbDiyLightness.setMin(1);
            mSbSpeedDiy.setMin(1);
        }
    }

    /**
     * Only colorType 0 sets defaults, full brightness of 100 and a speed of 50, and then refreshes
     * both labels. Any other value leaves the bars as they are. Call this after onCreate, since
     * the bars are bound there.
     */
    public void initDefaultStatus(int colorType) {
        if (colorType == 0) {
            mSbDiyLightness.setProgress(100);
            mSbSpeedDiy.setProgress(50);
            updateTextView(mSbSpeedDiy.getProgress(), mPtvSpeedDiy);
            updateTextView(mSbDiyLightness.getProgress(), mPtvDiyLightness);
        }
    }




    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (diySceneBean instanceof DIYSceneBean) {
                // Each value stays -1 unless it belongs to the bar that was released, so releasing
                // the speed bar at 30 sends (-1, -1, 30).
                int sceneId = -1;
                int brightness = -1;
                int speed = -1;
                if (seekBar.getId() == R.id.sb_speed_diy) {
                    speed = mSbSpeedDiy.getProgress();
                }
                if (seekBar.getId() == R.id.sb_diy_lightness) {
                    brightness = mSbDiyLightness.getProgress();
                }
                mIControlModel.controlDiyMode(sceneId, brightness, speed);//DIY模式
            }else {
                // Same scheme for the mixed-mode command, which also takes an EmptyResultCallback.
                int modeId = -1;
                int brightness = -1;
                int speed = -1;
                if (seekBar.getId() == R.id.sb_speed_diy) {
                    speed = mSbSpeedDiy.getProgress();
                }
                if (seekBar.getId() == R.id.sb_diy_lightness) {
                    brightness = mSbDiyLightness.getProgress();
                }
                mIControlModel.controlMixDiyMode(modeId, brightness, speed, new EmptyResultCallback());
            }

            // Labels refresh only on release, because onProgressChanged is empty, so the text lags
            // behind while the user drags.
            if (seekBar.getId() == R.id.sb_speed_diy) {
                updateTextView(mSbSpeedDiy.getProgress(), mPtvSpeedDiy);
            }else if (seekBar.getId() == R.id.sb_diy_lightness) {
                updateTextView(mSbDiyLightness.getProgress(), mPtvDiyLightness);
            }
        }
    };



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
            // Cancel dismisses first and then reports null params, which is how the listener tells
            // it apart from OK.
            case R.id.alert_cancel:
                dismiss();
                if (paramsDialogListener != null) {
                    paramsDialogListener.onItemClick(this, null);
                }
                break;
            case R.id.alert_ok:
                // The listener sees the values before dismiss. With no listener the values are
                // dropped and the dialog just closes.
                if (paramsDialogListener != null) {
                    Params params = new Params();
                    params.setLightness(mSbDiyLightness.getProgress() / 100f);
                    params.setSpeed(mSbSpeedDiy.getProgress());
                    paramsDialogListener.onItemClick(this, params);
                }
                dismiss();
                break;
        }
    }


}
