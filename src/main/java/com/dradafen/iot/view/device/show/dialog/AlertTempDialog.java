/*
 * Shows a temperature slider whose label is formatted by AppHelper.getTempString, and reports the
 * chosen value to a NumDialogListener. The three-argument constructor stores the starting value
 * and the listener. onCreate calls init, which inflates the layout, binds the views, seeds the
 * slider and the label, and attaches the listeners. OK sends the raw slider progress with no
 * clamping and then closes; Cancel only closes.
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

public class AlertTempDialog extends BaseDialog {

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
     * Both the slider position and the label come from this value. The label is formatted from the
     * value directly, not from the slider's progress.
     */
    private int temp;

    public AlertTempDialog(Context context, int temp, NumDialogListener dialogListener) {
        super(context);
        vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.dialogListener = dialogListener;
        this.temp =temp;
    }

    public AlertTempDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertTempDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_temp);
        ButterKnife.bind(this);
        mSbLight.setProgress(temp);
        mItemLightness.setText(AppHelper.getTempString(temp));
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // Sends the progress as it stands, so 0 is a possible result, unlike in the
                    // lightness dialog.
                    dialogListener.getNum(mSbLight.getProgress());
                }
                // Uses cancel rather than dismiss, so any cancel listener also runs after OK.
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
                // Uses the callback's progress argument, which matches seekBar.getProgress() at
                // this point.
                mItemLightness.setText(AppHelper.getTempString(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mItemLightness.setText(AppHelper.getTempString(seekBar.getProgress()));
            }
        });
    }

    public interface NumDialogListener {
        void getNum(int num);
    }
}
