/*
 * Follows the same flow as AlertNumPickDialog on the same layout, with a hint text added to the
 * wheel. The start index is found once in the constructor through AlertNumPickDialog.indexOf, and
 * onCreate loads the wheel. OK hands the listener the picked string and closes; Cancel only
 * closes. It declares its own NumDialogListener, so a listener written for one dialog does not fit
 * the other.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

/**
 * Picks an offset out of data with its unit (hint) beside the wheel, starting at the entry equal
 * to target (the first one when none is). OK reports the picked entry's text.
 */
public class AlertOffsetPickDialog extends BaseDialog {
    private final String[] data;
    private final String title;
    private final String hint;
    private final NumDialogListener mNumDialogListener;
    private final int startIndex;

    public AlertOffsetPickDialog(Context context, String[] data, String target, String title, String hint,
                                 NumDialogListener numDialogListener) {
        super(context);
        this.data = data;
        this.title = title;
        this.hint = hint;
        this.mNumDialogListener = numDialogListener;
        this.startIndex = AlertNumPickDialog.indexOf(data, target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_picker);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        NumberPickerView picker = findViewById(R.id.picker);
        picker.setHintText(hint);
        picker.setDisplayedValues(data);
        // The range 0 to data.length - 1 lets the value read on OK index data directly: with
        // {"-2", "0", "2"} and target "0" the wheel opens on index 1.
        picker.setMaxValue(data.length - 1);
        picker.setMinValue(0);
        picker.setValue(startIndex);
        findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            if (mNumDialogListener != null) {
                // Reports the entry's text rather than its position.
                mNumDialogListener.getNum(data[picker.getValue()]);
            }
            cancel();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> cancel());
    }

    public interface NumDialogListener {
        void getNum(String num);
    }
}
