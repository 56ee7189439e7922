/*
 * Shows a centered message dialog with confirm and cancel buttons, built on BaseDialog1. Each
 * constructor stores the message text, either given directly or resolved from a string resource,
 * along with the click callbacks. onCreate inflates the layout, fills the content view and wires
 * both buttons. Each button runs its optional callback first and then cancels the dialog, so a
 * handler sees the dialog still open.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;

public class AlertMsgCenterApDialog extends BaseDialog1 {

    private Context mContext;
    private String msg;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;

    /**
     * With no cancel listener, the cancel button only closes the dialog.
     */
    public AlertMsgCenterApDialog(Context context, String msg, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterApDialog(Context context, String msg, android.view.View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = cancelClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterApDialog(Context context, int msgId, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        // The resource is resolved at construction, so an invalid msgId makes getString throw here
        // instead of at show time.
        this.msg = context.getString(msgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center_ap);
        contentTextView = findViewById(R.id.alert_content);
        // If the layout has no alert_content view, the message is simply not set.
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }
        cancelTextView = findViewById(R.id.alert_cancel);
        okTextView = findViewById(R.id.alert_ok);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before cancel(), and any exception is printed and swallowed,
                // so a throwing callback leaves the dialog open.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Unlike the OK path, an exception from the cancel callback is not caught here, and
        // cancel() is then skipped.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null)
                    mCancelClickListener.onClick(v);
                cancel();
            }
        });
    }

    /**
     * Returns null until onCreate has bound the views, so callers can restyle the message only
     * after the dialog is shown.
     */
    public TextView getContentTextView() {
        return contentTextView;
    }
}
