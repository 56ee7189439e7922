/*
 * Lets the user choose between two matching modes for conditions, and reports the choice as a
 * boolean. The "match all" row sends true and the "match one" row sends false; either row then
 * dismisses. The cancel row closes without any callback. The listener is set through a setter and
 * read only at click time, so it may be set at any point before the user taps.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class AlertBottomConditionDialog extends BaseDialog {

    protected Context mContext;
    protected CondtionChangeListener condtionChangeListener;
    protected RelativeLayout mRlMatchAll;
    protected RelativeLayout mRlMatchOne;

    public AlertBottomConditionDialog(Context context) {
        super(context);
        this.mContext = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.alert_dialog_bottom_condition);
        // Both rows are looked up in init, so the fields stay null until onCreate has run.
        mRlMatchAll = (RelativeLayout) findViewById(R.id.item_match_all);
        mRlMatchOne = (RelativeLayout) findViewById(R.id.item_match_one);
        mRlMatchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (condtionChangeListener != null){
                    // true selects the mode in which every condition must hold.
                    condtionChangeListener.onChanged(true);
                }
                dismiss();
            }
        });

        mRlMatchOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (condtionChangeListener != null){
                    // false selects the mode in which one condition is enough.
                    condtionChangeListener.onChanged(false);
                }
                dismiss();
            }
        });

        /*取消选择*/
        findViewById(R.id.item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends nothing, so a caller that waits for onChanged gets no call in
                // this case.
                dismiss();
            }
        });
    }

    /**
     * The listener can be replaced at any time; each click uses whatever is stored then, and null
     * makes the rows only close the dialog.
     */
    public void setCondtionChangeListener(CondtionChangeListener condtionChangeListener){
        this.condtionChangeListener = condtionChangeListener;
    }


    public interface CondtionChangeListener{
        void onChanged(boolean isAllCondition);//isAllCondition==true 满足所有条件 ， false只要一个条件

    }

}
