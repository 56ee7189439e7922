/*
 * Shows a message with an optional title and OK and cancel buttons. Each button runs the caller's
 * click listener, if one was given, and then cancels the dialog. The constructors only store the
 * text and listeners, and onCreate fills the views and wires the buttons.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.iot.R;

public class AlertMessageProcessDialog extends AlertDialog {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private String msg, title;
    private TextView cancelTextView,
            dividerTextView, okTextView, contentTextView, titleTextView;

    public AlertMessageProcessDialog(Context context, String title, String msg, View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mCancelClickListener = cancelClickListener;
        this.msg = msg;
        this.title = title;
    }

    public AlertMessageProcessDialog(Context context, String msg, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMessageProcessDialog(Context context, int msg, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        // The string resource id is resolved to text here, at construction.
        this.msg = context.getString(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_message);

        contentTextView = findViewById(R.id.alert_content);
        titleTextView = findViewById(R.id.alert_title);
        if (contentTextView != null)
            contentTextView.setText(msg);
        // The title stays null for the two shorter constructors, so the title view shows no text.
        if (titleTextView != null)
            titleTextView.setText(title);

        cancelTextView = findViewById(R.id.alert_cancel);
        okTextView = findViewById(R.id.alert_ok);
        // The listener runs before cancel, so if it throws, the exception is printed and the
        // dialog stays open.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mOnClickListener != null)
                        mOnClickListener.onClick(v);
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the five-argument constructor sets a cancel listener; otherwise this button just
        // cancels.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null)
                    mCancelClickListener.onClick(v);
                cancel();
            }
        });

        try {
            // Runs after setContentView and replaces the window background with this drawable. A
            // failure is only printed.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
