/*
 * Shows a lightness slider with a percent label and reports the chosen value to a
 * NumDialogListener. The three-argument constructor stores the start value and the listener.
 * onCreate calls init, which inflates the layout, binds the views, seeds the slider and the label,
 * and attaches click and change listeners. Both buttons close the dialog with cancel. OK first
 * sends the slider value, never below 1, when a listener is set.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;

public class AlertLightnessDialog extends BaseDialog {

    Vibrator vibrator;
    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.item_lightness)
    TextView mItemLightness;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.dialog_cancel)
    TextView mDialogCancel;
    @BindView(R.id.dialog_ok)
    TextView mDialogOk;
    private NumDialogListener dialogListener;
    /**
     * Start value for the slider; the label shows it exactly as given, without clamping.
     */
    private int lightness;

    public AlertLightnessDialog(Context context, int lightness, NumDialogListener dialogListener) {
        super(context);
        vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.dialogListener = dialogListener;
        this.lightness=lightness;
    }

    public AlertLightnessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertLightnessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_lightness);
        ButterKnife.bind(this);
        mSbLight.setProgress(lightness);
        // When AppHelper.isSDKTargetApi26 returns true, the slider's minimum is raised to 1.
        // SeekBar.setMin exists only from API level 26.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
        }
        mItemLightness.setText(lightness + "%");
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // Clamps to at least 1 whichever branch ran above: a progress of 0 is sent as
                    // 1, and 57 is sent as 57.
                    dialogListener.getNum(mSbLight.getProgress() >= 1 ? mSbLight.getProgress() : 1);
                }
                // cancel closes the dialog and, unlike dismiss, also runs any cancel listener,
                // here after the value has been sent.
                cancel();
            }
        });
        mDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label follows the slider during user drags and programmatic changes alike.
                mItemLightness.setText(seekBar.getProgress() + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mItemLightness.setText(seekBar.getProgress() + "%");
            }
        });
    }

    public interface NumDialogListener {
        void getNum(int num);
    }
}
