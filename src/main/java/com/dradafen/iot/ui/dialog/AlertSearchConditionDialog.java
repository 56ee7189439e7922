/*
 * Shows a full-width dialog where the user picks a search type and a start and end date, then
 * hands them to a ConditionSelectListener on OK. The constructor stores the starting values and
 * styles the window. onCreate binds the views with ButterKnife, fills any null date with today's
 * date in yyyy/MM/dd form and shows the type label. Tapping a date opens a DatePickerDialog seeded
 * from the current string, and its callback rewrites both the string and its label. Tapping the
 * type opens a SearchConditionPopwindow that updates the type and its label. OK rejects an end
 * date that is earlier than the start date.
 */
package com.dradafen.iot.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.ui.SearchConditionPopwindow;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class AlertSearchConditionDialog extends AlertDialog {

    private static final String TAG = "AlertSearchConditionDia";
    /**
     * Every date string is kept in this yyyy/MM/dd form, because getDateNum splits it on "/" and
     * the OK handler compares the strings as plain text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
    private ConditionSelectListener conditionSelectListener;
    private Handler handler;
    @BindView(R.id.alert_cancel)
    TextView mAlertCancel;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_type)
    TextView mTvType;
    private String startDate;
    private String endDate;
    private int type;

    /**
     * Passing true makes the dialog cancelable, and cancelListener fires on back-press or
     * cancel(). The window is styled here, before onCreate, so its attributes are in place when
     * the dialog is first shown.
     */
    public AlertSearchConditionDialog(Context context, int type, String startDate, String endDate, ConditionSelectListener conditionSelectListener, DialogInterface.OnCancelListener cancelListener) {
        super(context, true, cancelListener);
        initBaseDialogTheme();
        this.conditionSelectListener = conditionSelectListener;
        handler = new Handler(Looper.getMainLooper());
        this.startDate = startDate;
        this.endDate = endDate;
        this.type=type;
    }

    /**
     * Turns a date string into its numbers in the order year, month, day, with the month still
     * 1-based as written; a null date falls back to today. A part that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int[] getDateNum(String date) {
        if (date == null) {
            date = sdf.format(new Date());
        }
        String[] d = date.split("/");
        int[] dd = new int[d.length];
        for (int i = 0; i < d.length; i++) {
            dd[i] = Integer.parseInt(d[i]);
        }
        return dd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_condition);
        ButterKnife.bind(this);
        // These fallbacks run before any button can be tapped, and the picker callbacks only ever
        // assign built strings, so the OK handler's compareTo never sees a null date.
        if (startDate == null) {
            startDate = sdf.format(new Date());
        }
        mTvStartDate.setText(startDate);
        if (endDate == null) {
            endDate = sdf.format(new Date());
        }
        mTvEndDate.setText(endDate);


        // Type 0 and type 1 each get their own label, and any other value shares the third label;
        // showPopWindow sets the labels the same way.
        if (type == 0) {
            mTvType.setText(R.string.x0294);
        } else if (type == 1) {
            mTvType.setText(R.string.x0295);
        } else {
            mTvType.setText(R.string.x0296);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    protected void initBaseDialogTheme() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗口
        window.setAttributes(lp);
        // 允许输入法并始终显示软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick({R.id.alert_cancel, R.id.alert_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alert_cancel:
                // cancel() runs the OnCancelListener given to the constructor, which a plain
                // dismiss() would not do.
                cancel();
                dismiss();
                break;
            case R.id.alert_ok:
                if (conditionSelectListener!=null){
                    // Comparing the text gives date order only because the year has four digits
                    // and the month and day are zero-padded: "09" sorts before "10" since '0' <
                    // '1', while an unpadded "9" would sort after "10". When the check fails, the
                    // toast shows and break skips dismiss(), so the dialog stays open. Without a
                    // listener the check is skipped.
                    if (endDate.compareTo(startDate) < 0){
                        ToastUtils.show(R.string.time_zone_start_late_than_end);
                        break;
                    }
                    conditionSelectListener.onConditionSelected(type,startDate,endDate);
                }
                dismiss();
                break;
        }
    }


    public interface ConditionSelectListener {
        void onConditionSelected(int type,String startDate,String endDate);
    }

    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12". This keeps the date strings a fixed
     * width for the text comparison on OK.
     */
    private String getNumber(int num) {
        return num < 10 ? "0" + (num) : String.valueOf(num);
    }

    @OnClick({R.id.tv_end_date, R.id.tv_start_date, R.id.tv_type})
    public void onViewClicked2(View view) {
        DatePickerDialog pickerDialog;
        switch (view.getId()) {
            case R.id.tv_start_date:

                // DatePickerDialog counts months from 0, so the stored month is lowered by one
                // here and raised by one in the callback: a stored month 7 opens the picker at 6
                // and comes back as "07".
                int[] ddStart = getDateNum(startDate);
                LogUtil.d(TAG, "onViewClicked2() called with: ddStart = [" + Arrays.toString(ddStart) + "]");
                pickerDialog = new DatePickerDialog(getContext(), (datePicker, year, month, dayOfMonth) -> {
                    startDate = year + "/" + getNumber(month + 1) + "/" + getNumber(dayOfMonth);
                    mTvStartDate.setText(startDate);
                    LogUtil.d(TAG, "onViewClicked2() called with: view = [" + view + "] startDate=" + startDate);
                }, ddStart[0], ddStart[1] - 1, ddStart[2]);
                pickerDialog.show();
                break;
            case R.id.tv_end_date:
                int[] ddEnd = getDateNum(endDate);
                LogUtil.d(TAG, "onViewClicked2() called with: ddEnd = [" + Arrays.toString(ddEnd) + "]");
                pickerDialog = new DatePickerDialog(getContext(), (datePicker, year, month, dayOfMonth) -> {
                    endDate = year + "/" + getNumber(month + 1) + "/" + getNumber(dayOfMonth);
                    mTvEndDate.setText(endDate);
                    LogUtil.d(TAG, "onViewClicked2() called with: view = [" + view + "] endDate=" + endDate);
                }, ddEnd[0], ddEnd[1] - 1, ddEnd[2]);
                pickerDialog.show();
                break;
            case R.id.tv_type:
                showPopWindow();
                break;
        }
    }

    private void showPopWindow() {

        // The popup is as wide as the type label and drops down directly below it. Only the three
        // item ids change the type; a click on any other id is ignored.
        SearchConditionPopwindow popwindow = new SearchConditionPopwindow(getContext(), mTvType.getWidth(),
                (v) -> {
                    switch (v.getId()) {
                        case R.id.item_0:
                            type = 0;
                            mTvType.setText(R.string.x0294);
                            break;
                        case R.id.item_1:
                            type = 1;
                            mTvType.setText(R.string.x0295);
                            break;
                        case R.id.item_2:
                            type = 2;
                            mTvType.setText(R.string.x0296);
                            break;
                    }
                }
        );
        popwindow.showAsDropDown(mTvType, 0, 0, Gravity.NO_GRAVITY);
    }



}
