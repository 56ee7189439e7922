/*
 * Shows two linked wheel pickers, one for an edge condition and one for a numeric value, and
 * reports the chosen pair when OK is pressed. The constructor builds both option arrays and works
 * out the starting index of each picker from the target passed in. onCreate inflates the layout
 * and applies the arrays and indices to the pickers. OK passes the edge command, its display label
 * and the value string to the listener; both OK and Cancel then close the dialog with cancel().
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

public class AlertConditionPickDialog extends BaseDialog {

    private static final String TAG = "AlertTimePickDialog";

    String hint;
    String title;
    int type;
    NumberPickerView numberPickerConditions;
    NumberPickerView numberPickerValues;
    NumberPickerView[] numberPickers;
    ConditionDialogListener mDateTimeDialogListener;
    private String[] stringsConditions;
    private String[] cmdAppointments;
    private String[] stringsValues;
    private String[][] values;
    /**
     * These are the starting indices for the two pickers; they default to 0, so any step the
     * constructor skips leaves that picker on its first entry.
     */
    private int []nums = new int[2];

    Vibrator vibrator;

    /**
     * target[0] is an edge command and target[1] is a string that parses as an int; type picks
     * which value range is offered.
     */
    public AlertConditionPickDialog(Context context, String []target, String title,String hint, final int type, ConditionDialogListener dateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        // Any exception, such as a short target array or a string that will not parse, is caught
        // and printed. Fields set before the failure keep their values, and later ones stay null
        // or 0.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.type = type;
            this.mDateTimeDialogListener = dateTimeDialogListener;
            // The display labels line up with cmdAppointments by index: label 0 goes with "redge"
            // and label 1 with "fedge".
            stringsConditions = new String[]{context.getString(R.string.x0097),context.getString(R.string.x0098)};
            cmdAppointments = new String[]{"redge","fedge"};

            // Type 0, type 1 and every other type each get their own value list from
            // NumberPickerUtils.
            if (type == 0){
                stringsValues = NumberPickerUtils.getStringNegativeNumber(-5,50);
            } else if (type == 1){
                stringsValues = NumberPickerUtils.getStringStepfive(20);

            }else {
                stringsValues = NumberPickerUtils.getStringStephundred(200);
            }
            // Row i of values feeds picker i: row 0 holds the condition labels and row 1 the
            // numeric values.
            values = new String [][]{stringsConditions,stringsValues};
            // The comparison ignores case, so "REDGE" also selects index 0. Every other string,
            // including "fedge", falls through to index 1.
            if(cmdAppointments[0].equalsIgnoreCase(target[0])){
                nums[0] = 0;
            }else {
                nums[0] = 1;
            }


            // The first value whose int matches target[1] becomes the start index; for values
            // {"0","5","10"} and target "10", index 2 is chosen. If nothing matches, the index
            // stays 0.
            for (int i = 0; i< values[1].length; i++){
                if(Integer.parseInt(values[1][i]) == Integer.parseInt(target[1])){
                    nums[1] = i;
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
        setContentView(R.layout.dialog_condition_picker);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        numberPickerConditions = (NumberPickerView) findViewById(R.id.picker_hour);
        numberPickerValues = (NumberPickerView) findViewById(R.id.picker);

        numberPickerConditions.setHintText("");
        numberPickerValues.setHintText(hint);
        // The array order must match the rows of values and nums, because initPickerView uses the
        // same index for all three.
        numberPickers = new NumberPickerView[]{numberPickerConditions, numberPickerValues};
        initPickerView(0);
        initPickerView(1);




        // The listener fires only on OK; closing with Cancel or Back sends nothing.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null){
                    // Each picker value is an index into its row. The condition index picks both
                    // the command from cmdAppointments and its label from values[0], and the value
                    // index picks the string from values[1].
                    mDateTimeDialogListener.getCondition(cmdAppointments[numberPickerConditions.getValue()],values[0][numberPickerConditions.getValue()],values[1][numberPickerValues.getValue()]);
                }
                // cancel() rather than dismiss() closes the dialog here as well, so a cancel
                // listener set on this dialog also runs after OK.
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
     * The picker range runs from 0 to length-1 so that getValue() is always a valid index into
     * values[i]. Its start is set from nums[i].
     */
    private void initPickerView(int i) {
        numberPickers[i].setDisplayedValues(values[i]);
        numberPickers[i].setMaxValue(values[i].length - 1);
        numberPickers[i].setMinValue(0);
        numberPickers[i].setValue(nums[i]);
    }

    public interface ConditionDialogListener {
        void getCondition(String cmdAppointment ,String condition, String value);
    }
}
