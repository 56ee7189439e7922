/*
 * Shows a two-wheel minute and second picker seeded from an int pair and reports the chosen
 * labels. Both constructors delegate to loadData, which sizes the wheels, 60 entries each unless a
 * limit pair is given, and finds the starting index of each value. onCreate calls init to inflate
 * the layout and fill the wheels through initPickerView. OK passes the selected minute and second
 * labels to the listener and closes the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertDelayTimePickDialog extends BaseDialog {
    private static final String TAG = "AlertTimePickDialog";
    NumberPickerView numberPickerMinute, numberPickerSecond;
    NumberPickerView[] numberPickers;
    TimeDialogListener mDateTimeDialogListener;
    String title, hint;
    Vibrator vibrator;
    private String[][] values;
    private String[] stringsMinute;
    private String[] stringsSecond;
    /**
     * 存储需要显示的选中序号
     */
    private int[] nums = new int[2];

    /**
     * time is read as minute then second; with no limit both wheels get 60 labels.
     */
    public AlertDelayTimePickDialog(Context context, int[] time, String title, TimeDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(time) + "], title = [" + title + "]");
        loadData(context, time, null, title, dateTimeDialogListener);
    }

    /**
     * minuteSecondLimit gives the label counts for the minute and second wheels, so {10, 60} gives
     * ten minute entries and sixty second entries.
     */
    public AlertDelayTimePickDialog(Context context, int[] time, int[] minuteSecondLimit, String title, TimeDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(time) + "], title = [" + title + "]");
        loadData(context, time, minuteSecondLimit, title, dateTimeDialogListener);
    }

    private void loadData(Context context, int[] time, int[] minuteSecondLimit, String title, TimeDialogListener dateTimeDialogListener) {
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.mDateTimeDialogListener = dateTimeDialogListener;
            stringsMinute = NumberPickerUtils.getString(minuteSecondLimit == null ? 60 : minuteSecondLimit[0]);
            stringsSecond = NumberPickerUtils.getString(minuteSecondLimit == null ? 60 : minuteSecondLimit[1]);
            values = new String[][]{stringsMinute, stringsSecond};
            // Labels are parsed back to ints and compared with time, so the match does not depend
            // on how the labels are written; a value not on the wheel leaves its index at 0, and
            // values has only two rows, so time is read as {minute, second}.
            for (int j = 0; j < time.length; j++) {
                for (int i = 0; i < values[j].length; i++) {
                    if (Integer.parseInt(values[j][i]) == time[j]) {
                        nums[j] = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wheels can only be bound after the layout exists, so setup runs here rather than in
        // the constructor.
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_delay_time);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        // The minute wheel uses the picker_hour view and the second wheel the picker view of this
        // layout.
        numberPickerMinute = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerSecond = (NumberPickerView) findViewById(R.id.picker);
        numberPickers = new NumberPickerView[]{numberPickerMinute, numberPickerSecond};
        initPickerView(0);
        initPickerView(1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    // The listener gets label strings, not ints, so a caller that needs numbers
                    // must parse them.
                    mDateTimeDialogListener.getTime(values[0][numberPickerMinute.getValue()], values[1][numberPickerSecond.getValue()]);
                }
                // Closes the dialog whether or not a listener was supplied.
                cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Each wheel spans indices 0 to length minus 1 of its labels and starts at the index found in
     * loadData.
     */
    private void initPickerView(int index) {
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);
    }

    /**
     * Receives the chosen minute and second labels.
     */
    public interface TimeDialogListener {
        void getTime(String minute, String second);
    }
}
