/*
 * Lets the user pick a fan gear with a seek bar and step buttons, then reports it. The seek bar
 * holds the gear minus one, so progress 0 is gear 1. Every progress change, whether dragged or set
 * by the up and down buttons, recomputes speed and the hint text. OK hands the latest speed to the
 * listener before closing.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class SpeedDialog extends BaseDialog {
    private int speed;
    private String title;
    /**
     * Bounds on seek bar progress for the step buttons, which gives gears 1 to 6. The seek bar
     * still clamps to its own maximum from the layout.
     */
    private int max = 5;
    private int min = 0;
    private SeekBar seekBar;
    private TextView tvHint;
    private TextView tvTitle;
    private SpeedDialogListener dialogListener;
    private Context context;

    /**
     * Only this constructor sets context, title, speed and listener, and init reads all four.
     */
    public SpeedDialog(Context context, int speed, String title, SpeedDialogListener dialogListener) {
        super(context);
        this.title = title;
        this.speed = speed;
        this.dialogListener = dialogListener;
        this.context = context;
    }

    public SpeedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpeedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_fan_speed);
        tvTitle = (TextView) findViewById(R.id.alert_title);
        tvHint = (TextView) findViewById(R.id.alert_hint);
        seekBar = (SeekBar) findViewById(R.id.alert_speed);

        tvTitle.setText(title);
        // Set before the change listener is attached, so no callback fires and the next line
        // writes the hint by hand. For example, speed 3 gives progress 2.
        seekBar.setProgress(speed - 1);
        tvHint.setText(speed + context.getString(R.string.common_text_gear));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speed = progress + 1;
                tvHint.setText(speed + context.getString(R.string.common_text_gear));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.alert_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();
                // Example: progress 2 becomes 3, and the change listener turns that into speed 4.
                // At 5 the progress stays 5, and since nothing changes, no callback fires.
                progress = progress >= max ? max : progress + 1;
                seekBar.setProgress(progress);

            }
        });

        findViewById(R.id.alert_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();
                progress = progress <= min ? min : progress - 1;
                seekBar.setProgress(progress);
            }
        });

        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the speed last set by the change listener. cancel() then closes the
                // dialog, which also triggers any cancel listener.
                dialogListener.getSpeed(speed);
                cancel();
            }
        });

        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public interface SpeedDialogListener {
        void getSpeed(int speed);
    }
}
