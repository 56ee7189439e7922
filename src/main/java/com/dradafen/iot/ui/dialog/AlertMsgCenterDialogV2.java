/*
 * A single-button centered alert on androidx AlertDialog. Each constructor stores a message, given
 * directly or resolved from a string resource, and an OK callback. onCreate inflates the layout,
 * sets the message, and wires the OK button to cancel the dialog and then invoke the callback. It
 * finally swaps in the center dialog window background.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.iot.R;

public class AlertMsgCenterDialogV2 extends AlertDialog {

    private String msg;
    private android.view.View.OnClickListener mOnClickListener;
    private TextView contentTextView;
    private TextView okTextView;
    private Context mContext;

    public AlertMsgCenterDialogV2(Context context, String msg, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterDialogV2(Context context, int msgId, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = context.getString(msgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_ir_center);
        contentTextView = findViewById(R.id.alert_content);
        // A null or empty message leaves the layout's own text in place instead of clearing it.
        if (contentTextView != null && !TextUtils.isEmpty(msg)) {
            contentTextView.setText(msg);
        }
        okTextView = findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() comes first, so the callback runs as the dialog closes. Exceptions from
                // either step are printed and swallowed, so a click never crashes the dialog.
                try {
                    cancel();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // getWindow() can return null, so failures are only printed and the dialog still shows.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
