/*
 * Shows a four-wheel month, day, hour and minute picker dialog, seeded from an
 * underscore-separated string, and returns the chosen values in the same format. The constructor
 * splits the target into four parts, builds the label array for each wheel and records in nums the
 * index of the label that matches each part. onCreate then inflates the layout, and init binds
 * each wheel to its labels and starting index through initPickerView. The month wheel's listener
 * rebuilds the day labels so the day count follows the month, and OK joins the four selected
 * labels with underscores and passes them to the listener before closing.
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

public class AlertDateTimePickDialog extends BaseDialog {
    private static final String TAG = "AlertDateTimePickDialog";
    NumberPickerView numberPickerMonth, numberPickerDay, numberPickerHour, numberPickerMinute;
    NumberPickerView[] numberPickers;
    DateTimeDialogListener mDateTimeDialogListener;
    String title, hint;
    Vibrator vibrator;
    String picks[];
    private String[] stringsDay;
    private String[] stringsHour;
    private String[] stringsMinute;
    private String[] stringsMonth;
    private String[][] values;
    /**
     * 存储需要显示的选中序号
     */
    private int[] nums = new int[4];
    /**
     * Days per month, indexed by month minus one; February is fixed at 28, so month 2 gives a day
     * wheel of 1 to 28.
     */
    private int[] monthOfdays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};


    public AlertDateTimePickDialog(Context context, String target, String title, DateTimeDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target + "], title = [" + title + "]");
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.title = title;
        this.mDateTimeDialogListener = dateTimeDialogListener;
        // The target must split into exactly four parts in month, day, hour, minute order; any
        // other count is logged and the constructor returns before the label arrays and nums are
        // filled.
        picks = target.split("_");
        if (picks.length != 4) {
            LogUtil.e(TAG, "picks.length=" + picks.length + " target=" + target);
            return;
        }
        stringsMonth = NumberPickerUtils.getStringWithoutZero(12);
            try {
                // The day labels are sized from the starting month: for picks[0] = "4" this reads
                // monthOfdays[3] = 30, and values below 1 are clamped to 1 so January's 31 is
                // used.
                int pick = Integer.parseInt(picks[0]);
                if (pick < 1) {
                    pick = 1;
                }
                stringsDay = NumberPickerUtils.getStringWithoutZero(monthOfdays[pick - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        stringsHour = NumberPickerUtils.getString(24);
        stringsMinute = NumberPickerUtils.getString(60);
        values = new String[][]{stringsMonth, stringsDay, stringsHour, stringsMinute};
        // For each wheel, finds the label whose text equals the matching target part and stores
        // its index; the match is by exact string equality, and when nothing matches nums keeps 0,
        // so the wheel starts at its first entry.
        for (int j = 0; j < picks.length; j++) {
            for (int i = 0; i < values[j].length; i++) {
                if (values[j][i].equals(picks[j])) {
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
        // Views exist only after the content view is set, so the wheels are built here rather than
        // in the constructor.
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_timezone_date_time);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        numberPickerMonth = (NumberPickerView) findViewById(R.id.picker_month);
        numberPickerDay = (NumberPickerView) findViewById(R.id.picker_day);
        numberPickerHour = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerMinute = (NumberPickerView) findViewById(R.id.picker);
        numberPickers = new NumberPickerView[]{numberPickerMonth,numberPickerDay,numberPickerHour,numberPickerMinute};
        numberPickerMonth.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (newVal!=oldVal) {
                    // newVal is a zero-based wheel index, so it indexes monthOfdays directly;
                    // switching to index 1 gives 28 day labels.
                    stringsDay = NumberPickerUtils.getStringWithoutZero(monthOfdays[newVal]);
                    // values[1] must be replaced as well, because the OK handler reads the day
                    // label from values rather than from the wheel.
                    values[1] = stringsDay;
                    // The current day index is read before the labels change so it can be restored
                    // or clamped afterwards.
                    int value = numberPickerDay.getValue();
                    numberPickerDay.setDisplayedValues(stringsDay, true);
                    numberPickerDay.setMaxValue(stringsDay.length - 1);
                    numberPickerDay.setMinValue(0);
                    LogUtil.d(TAG, "onValueChange() called with:, oldVal = [" + oldVal + "], newVal = [" + newVal + "]" +
                            "  numberPicker2.value=" + value + " stringsDay.length=" + stringsDay.length);
                    // Clamps to the last day when the old day no longer exists: index 30 (the
                    // 31st) moving to a 30-day month becomes index 29.
                    if (value>stringsDay.length-1) {
                        numberPickerDay.setValue(stringsDay.length-1);
                    }else {
                        numberPickerDay.setValue(value);
                    }
                }
            }
        });
        initPickerView(0);
        initPickerView(1);
        initPickerView(2);
        initPickerView(3);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    StringBuffer errorSb = new StringBuffer();
                    // Each part is the label at the wheel's index, joined by underscores, giving
                    // the same four-part format the constructor parses, so the result can be fed
                    // back in as a target.
                    errorSb.append(values[0][numberPickerMonth.getValue()]);
                    errorSb.append("_");
                    errorSb.append(values[1][numberPickerDay.getValue()]);
                    errorSb.append("_");
                    errorSb.append(values[2][numberPickerHour.getValue()]);
                    errorSb.append("_");
                    errorSb.append(values[3][numberPickerMinute.getValue()]);
                    mDateTimeDialogListener.getDatetime(errorSb.toString());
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
     * The wheel ranges over indices 0 to length minus 1 of the label array and starts at the index
     * found in the constructor; the displayed labels carry the actual values.
     */
    private void initPickerView(int index) {
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);
    }

    /**
     * Receives the chosen month, day, hour and minute labels as one underscore-joined string.
     */
    public interface DateTimeDialogListener {
        void getDatetime(String datetime);
    }
}
