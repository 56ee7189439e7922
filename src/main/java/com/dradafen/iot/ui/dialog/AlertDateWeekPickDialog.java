/*
 * Shows a four-wheel picker for month, a five-entry week wheel, a seven-entry date wheel and hour,
 * seeded from an underscore-separated string, and returns both a display string and the numeric
 * fields. The constructor builds the label arrays and turns each target part into a wheel index in
 * nums. onCreate calls init, which inflates the layout and fills each wheel through
 * initPickerView. On OK the selected labels are formatted for display, the matching numbers are
 * passed alongside, and the dialog closes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertDateWeekPickDialog extends BaseDialog {
    private static final String TAG = "AlertDateTimePickDialog";
    private NumberPickerView numberPicker1, numberPicker2, numberPicker3, numberPicker4;
    private NumberPickerView[] numberPickers;
    private DateTimeDialogListener mDateTimeDialogListener;
    private String title;
    private String[][] values;
    /**
     * 存储需要显示的选中序号
     */
    private int[] nums = new int[4];


    public AlertDateWeekPickDialog(Context context, String target, String title, DateTimeDialogListener dateTimeDialogListener) {
        super(context);
        try {
            LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + target + "], title = [" + title + "]");
            this.title = title;
            this.mDateTimeDialogListener = dateTimeDialogListener;
            // Target parts are the month label, a one-based week number, a zero-based date index
            // and the hour label; a wrong part count is logged and the constructor returns with
            // nums all 0 and values unset.
            String picks[] = target.split("_");
            if (picks.length != 4) {
                LogUtil.e(TAG, "picks.length=" + picks.length + " target=" + target);
                return;
            }
            String[] stringsMonth = NumberPickerUtils.getStringWithoutZero(12);
            // Week and date labels come from string resources, so these two wheels show resource
            // text and their indices, not their labels, carry the value.
            String[] stringsWeek = new String[]{App.getApp().getString(R.string.device_timer_list_week_1), App.getApp().getString(R.string.device_timer_list_week_2), App.getApp().getString(R.string.device_timer_list_week_3), App.getApp().getString(R.string.device_timer_list_week_4), App.getApp().getString(R.string.device_timer_list_week_5)};
            String[] stringsDate = new String[]{App.getApp().getString(R.string.device_timer_page_date_1),
                    App.getApp().getString(R.string.device_timer_page_date_2),
                    App.getApp().getString(R.string.device_timer_page_date_3),
                    App.getApp().getString(R.string.device_timer_page_date_4),
                    App.getApp().getString(R.string.device_timer_page_date_5),
                    App.getApp().getString(R.string.device_timer_page_date_6),
                    App.getApp().getString(R.string.device_timer_page_date_7)};
            String[] stringsHour = NumberPickerUtils.getString(24);
            values = new String[][]{stringsMonth, stringsWeek, stringsDate, stringsHour};
            // Month and hour are matched by exact label text; when nothing matches the index stays
            // 0.
            for (int i = 0; i < stringsMonth.length; i++) {
                if (stringsMonth[i].equals(picks[0])) {
                    nums[0] = i;
                    break;
                }
            }
            // Week is one-based in the target, so "1" selects index 0, while date is already a
            // zero-based index, so "0" selects the first date label; a non-numeric part throws
            // here and the catch below leaves the later indices at 0.
            nums[1] = Integer.parseInt(picks[1]) - 1;
            nums[2] = Integer.parseInt(picks[2]);
            for (int i = 0; i < stringsHour.length; i++) {
                if (stringsHour[i].equals(picks[3])) {
                    nums[3] = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_timezone_week_time);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        numberPicker1 = (NumberPickerView) findViewById(R.id.picker1);
        numberPicker2 = (NumberPickerView) findViewById(R.id.picker2);
        numberPicker3 = (NumberPickerView) findViewById(R.id.picker3);
        numberPicker4 = (NumberPickerView) findViewById(R.id.picker4);
        numberPickers = new NumberPickerView[]{numberPicker1, numberPicker2, numberPicker3, numberPicker4};
        // The listener does nothing, since no other wheel's labels depend on the month here.
        numberPicker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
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
                    // The display string is the month label, "-", the week label, a space, the
                    // date label, ":" and the hour label.
                    errorSb.append(values[0][numberPicker1.getValue()]);
                    errorSb.append("-");
                    errorSb.append(values[1][numberPicker2.getValue()]);
                    errorSb.append(" ");
                    errorSb.append(values[2][numberPicker3.getValue()]);
                    errorSb.append(":");
                    errorSb.append(values[3][numberPicker4.getValue()]);
                    // The numeric fields mirror the constructor's mapping: month and hour are
                    // parsed from their labels, week is the index plus one and date is the raw
                    // index, so the same four numbers joined by underscores restore the same
                    // wheels.
                    int month = Integer.parseInt(values[0][numberPicker1.getValue()]);
                    int week = numberPicker2.getValue() + 1;
                    int date = numberPicker3.getValue();
                    int hour = Integer.parseInt(values[3][numberPicker4.getValue()]);
                    mDateTimeDialogListener.getDatetime(errorSb.toString(), new int[]{month, week, date, hour});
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
     * Each wheel spans indices 0 to length minus 1 and starts at the index computed in the
     * constructor.
     */
    private void initPickerView(int index) {
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);
    }

    public interface DateTimeDialogListener {
        /**
         * Receives the formatted display string and the fields in the order month, week, date,
         * hour.
         */
        void getDatetime(String datetime, int[] fields);
    }
}
