/*
 * Shows a wheel picker of data's strings with a title and OK and Cancel buttons. The constructor
 * finds the start position once with indexOf, and onCreate loads the wheel with the range 0 to
 * data.length - 1 at that position. OK hands the listener the string at the wheel's value and then
 * closes; Cancel only closes. AlertOffsetPickDialog reuses indexOf.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

/**
 * Picks one entry of data, starting at the entry equal to target (the first one when none is).
 * OK reports the picked entry's text.
 */
public class AlertNumPickDialog extends BaseDialog {
    private final String[] data;
    private final String title;
    private final NumDialogListener mNumDialogListener;
    private final int startIndex;

    public AlertNumPickDialog(Context context, String[] data, String target, String title, NumDialogListener numDialogListener) {
        super(context);
        this.data = data;
        this.title = title;
        this.mNumDialogListener = numDialogListener;
        this.startIndex = indexOf(data, target);
    }

    /**
     * The index of the first entry equal to target, or 0.
     */
    static int indexOf(String[] data, String target) {
        for (int i = 0; i < data.length; i++) {
            // Calls equals on the entry, so a null target matches nothing and yields 0; with data
            // {"5", "10", "15"} and target "10" the result is 1.
            if (data[i].equals(target)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_picker);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        NumberPickerView picker = findViewById(R.id.picker);
        picker.setDisplayedValues(data);
        // The range 0 to data.length - 1 makes the wheel's value a direct index into data, which
        // the OK handler relies on.
        picker.setMaxValue(data.length - 1);
        picker.setMinValue(0);
        picker.setValue(startIndex);
        findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            if (mNumDialogListener != null) {
                // The listener gets the entry's text, not its position.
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
