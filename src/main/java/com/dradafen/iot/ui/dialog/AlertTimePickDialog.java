/*
 * Lets the user pick an hour and a minute on two NumberPickerViews and returns the shown strings
 * through TimeDialogListener.getTime on OK. The constructor builds the hour and minute labels with
 * NumberPickerUtils.getString(24) and getString(60). For each entry of the time array, it finds
 * the index whose label parses to that value, and init opens the pickers at those indices. When
 * zeroHourAndZeroMinuteCanPicked is false, OK is ignored and the bottom bar is drawn disabled
 * while both entries of mTime are zero.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

public class AlertTimePickDialog extends BaseDialog {

    private static final String TAG = "AlertTimePickDialog";
    private String[][] values;
    TimeDialogListener mDateTimeDialogListener;
    NumberPickerView numberPickerHour;
    NumberPickerView numberPickerMinute;

    private String[] stringsHour;
    private String[] stringsMinute;
    /**
     * The starting index for the hour picker and the minute picker. An entry stays 0 when no label
     * matches or when parsing fails.
     */
    private int[] nums = new int[2];
    String title;
    String hint;
    Vibrator vibrator;
    NumberPickerView numberPickers[];
    /**
     * This is the caller's own array, so the writes made on picker changes also show up there. It
     * starts with the given time values, and after a change each entry holds that picker's index.
     */
    private int mTime[];
    /**
     * The OK handler reads this flag at click time. initBottomView reads it only during init and
     * on picker changes, so a change made after creation shows in the bottom bar only after the
     * next pick.
     */
    private boolean zeroHourAndZeroMinuteCanPicked = true;

    public AlertTimePickDialog(Context context, int[] time, String title, TimeDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(time) + "], title = [" + title + "]");
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            mDateTimeDialogListener = dateTimeDialogListener;
            this.stringsHour = NumberPickerUtils.getString(24);
            this.stringsMinute = NumberPickerUtils.getString(60);
            values = new String[][]{stringsHour, stringsMinute};
            this.mTime = time;
            // Entry j of time is matched against values[j], which has only the hour and minute
            // rows. A longer array throws an exception that the catch below swallows, keeping the
            // indices already found.
            for (int j = 0; j < time.length; j++) {
                for (int i = 0; i < values[j].length; i++) {
                    int currentValue = Integer.parseInt(values[j][i]);
                    if (currentValue == time[j]) {
                        nums[j] = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isZeroHourAndZeroMinuteCanPicked() {
        return zeroHourAndZeroMinuteCanPicked;
    }

    public void setZeroHourAndZeroMinuteCanPicked(boolean zeroHourAndZeroMinuteCanPicked) {
        this.zeroHourAndZeroMinuteCanPicked = zeroHourAndZeroMinuteCanPicked;
    }

    public interface TimeDialogListener {
        void getTime(String hour, String minute);
    }

    private LinearLayout mBottomView;
    private TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_clock_time);
        ok = findViewById(R.id.dialog_ok);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView tvTitle = findViewById(R.id.dialog_title);
        mBottomView = findViewById(R.id.ll_bottom);

        tvTitle.setText(title);
        numberPickerHour = findViewById(R.id.picker_hour);
        numberPickerMinute = findViewById(R.id.picker);
        numberPickers = new NumberPickerView[]{numberPickerHour,
                numberPickerMinute};
        initPickerView(0);
        initPickerView(1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while zero is disallowed and both stored entries are 0, so
                // the dialog stays open.
                if (!zeroHourAndZeroMinuteCanPicked && mTime[0] == 0 && mTime[1] == 0) {
                    return;
                }
                if (mDateTimeDialogListener != null) {
                    // getValue() returns an index, because initPickerView sets the range to start
                    // at 0 with the labels as displayed values; the index then picks the matching
                    // label string.
                    mDateTimeDialogListener.getTime(values[0][numberPickerHour.getValue()],
                            values[1][numberPickerMinute.getValue()]);
                }
                cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        numberPickerHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Stores the new picker index, then hands the bottom-bar refresh to
                // Platform.get().execute instead of running it inline.
                mTime[0] = newVal;
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        initBottomView();
                    }
                });
            }
        });
        numberPickerMinute.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mTime[1] = newVal;
                Platform.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        initBottomView();
                    }
                });
            }
        });
        initBottomView();
    }

    /**
     * Only changes the bar when zero is disallowed. Otherwise the look from the layout is kept.
     * Both entries at 0 give the disabled background and grey text, and anything else gives the
     * enabled background and the accent colour.
     */
    private void initBottomView() {
        if (!zeroHourAndZeroMinuteCanPicked) {
            LogUtil.d(TAG, "initBottomView() called " + Arrays.toString(mTime));
            if (mTime[0] == 0 && mTime[1] == 0) {
                mBottomView.setBackgroundResource(R.mipmap.bg_dialog_bottom_disable);
                ok.setTextColor(0xff999999);
            } else {
                mBottomView.setBackgroundResource(R.mipmap.bg_dialog_bottom_enable);
                ok.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            }
        }

    }

    /**
     * The picker's range is 0 through the label count minus one, and index i shows
     * values[index][i]. With 24 hour labels, for example, the range is 0 to 23.
     */
    private void initPickerView(int index) {
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);
    }
}
