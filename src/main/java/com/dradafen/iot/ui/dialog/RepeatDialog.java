/*
 * Offers a fixed list of repeat choices and converts between list rows and repeat bit masks. The
 * constructor maps an incoming mask to a selected row, and the wrapped listener maps a clicked row
 * back to a mask from repeats before it notifies the caller.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.resource.StringManager;

public class RepeatDialog extends ListDialog {
    public static final int REPEAT_ONCE = Integer.parseInt("00000000", 2);
    public static final int REPEAT_EVERYDAY = Integer.parseInt("01111111", 2);
    public static final int REPEAT_WORKDAY = Integer.parseInt("00011111", 2);
    public static final int REPEAT_WEEKEND = Integer.parseInt("01100000", 2);
    public static final int REPEAT_DIV = Integer.parseInt("10000000", 2);

    /**
     * Row order must match the labels from getRepeatStrings, because one row index picks both the
     * label and the mask.
     */
    public static int[] repeats = {
            REPEAT_ONCE, REPEAT_EVERYDAY, REPEAT_WORKDAY, REPEAT_WEEKEND, REPEAT_DIV
    };

    public RepeatDialog(Context mContext, int target, ListDialogListener listDialogListener) {
        super(mContext);
        String[] strings = StringManager.getInstance().getRepeatStrings();
        list = StringManager.getInstance().getStringList(strings);
        // Defaults to the last row (REPEAT_DIV), so any mask not in repeats, such as a custom set
        // of days, selects that row.
        position = repeats.length - 1;
        for (int i = 0; i < repeats.length; i++) {
            int repeat = repeats[i];
            if (repeat == target) {
                position = i;
                break;
            }
        }

        // The wrapper calls the constructor parameter, not this field, so it does not call itself.
        // For example, clicking row 2 reports 31 (REPEAT_WORKDAY).
        this.listDialogListener = new ListDialogListener() {
            @Override
            public void onItemClick(ListDialog dialog, int position, String string) {
                listDialogListener.onItemClick(dialog, repeats[position], string);
            }
        };
    }

    public static void main(String[] args) {
        LogUtil.v("AppHelper", "every" + REPEAT_EVERYDAY);
    }
}
