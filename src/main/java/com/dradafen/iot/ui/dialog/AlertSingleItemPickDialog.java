/*
 * Shows a single NumberPickerView over a list of string values and returns the chosen string to a
 * SingleItemDialogListener on OK. The constructor finds the position of currentValue by comparing
 * the values as integers. initPickerView then limits the picker to indices 0 through length-1,
 * with itemValues as the shown labels, so getValue() indexes itemValues directly.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertSingleItemPickDialog extends BaseDialog {

    SingleItemDialogListener mDateTimeDialogListener;
    NumberPickerView numberPickerValues;
    Vibrator vibrator;
    String title;
    String hint;
    String[] itemValues;
    int currentIndex;
    private static final String TAG = "AlertTimePickDialog";

    public AlertSingleItemPickDialog(Context context, String currentValue, String[] itemValues, String title, String hint, SingleItemDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(itemValues) + "], title = [" + title + "]");
        // The fields are set before any parsing, so they survive a failure. If currentValue or an
        // item before the match is not an integer, or nothing matches, currentIndex stays 0 and
        // the picker opens on the first item. The search stops at the first match, so duplicate
        // values resolve to the earliest one.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            mDateTimeDialogListener = dateTimeDialogListener;
            this.itemValues = itemValues;
            int current = Integer.parseInt(currentValue);
            for (int i = 0; i < itemValues.length; i++) {
                int item =  Integer.parseInt(itemValues[i]);
                if (item == current){
                    currentIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SingleItemDialogListener {
        void onValueSelected(String value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_condition_picker);
        TextView ok = findViewById(R.id.dialog_ok);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView tvTitle = findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        NumberPickerView numberPickerConditions = findViewById(R.id.picker_hour);
        // The layout has two pickers. The one with the picker_hour id is hidden, and only
        // R.id.picker is used.
        numberPickerConditions.setVisibility(View.GONE);
        numberPickerValues = findViewById(R.id.picker);
        numberPickerConditions.setHintText("");
        numberPickerValues.setHintText(hint);
        initPickerView();
        ok.setOnClickListener(v -> {

            if (mDateTimeDialogListener != null) {
                mDateTimeDialogListener.onValueSelected(itemValues[numberPickerValues.getValue()]);
            }

            // OK also closes the dialog through cancel(), the same way the cancel button does.
            cancel();
        });

        cancel.setOnClickListener(v -> cancel());

    }

    private void initPickerView() {
        numberPickerValues.setDisplayedValues(itemValues);
        numberPickerValues.setMaxValue(itemValues.length - 1);
        numberPickerValues.setMinValue(0);
        numberPickerValues.setValue(currentIndex);

    }
}
