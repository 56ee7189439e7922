/*
 * Builds a centered alert on androidx AlertDialog with an optional title, a message, and OK and
 * cancel buttons whose callbacks are stored at construction. onCreate inflates the layout, applies
 * the title and message, and wires both buttons. It also hides the cancel side when
 * setShowCancelView(false) was called earlier. That setter therefore only takes effect if it runs
 * before the first show. show refuses to display when the context Activity is finishing or
 * destroyed, which requires the context to be an Activity.
 */
package com.dradafen.iot.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.iot.R;

public class AlertMsgCenterDialog extends AlertDialog {

    private String title;
    private String msg;
    /**
     * Defaults to true and is read once, in onCreate.
     */
    private boolean showCancelView = true;
    private android.view.View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;
    private Context mContext;

    public AlertMsgCenterDialog(Context context, int msgId, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = context.getString(msgId);
    }

    public AlertMsgCenterDialog(Context context, String msg, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterDialog(Context context, String msg, android.view.View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = cancelClickListener;
        this.msg = msg;
    }

    /**
     * This is the only constructor that sets a title; the others leave it null.
     */
    public AlertMsgCenterDialog(Context context, String title, String msg, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center);
        titleTextView = findViewById(R.id.alert_title);
        contentTextView = findViewById(R.id.alert_content);
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }
        // The title view is only ever made visible here, never hidden, so a missing title relies
        // on the layout's default visibility for alert_title.
        if(!TextUtils.isEmpty(title)){
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here cancel() comes before the callback, the reverse of the cancel button, so
                // the callback runs while the dialog is already closing. Exceptions from either
                // step are printed and swallowed.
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
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null)
                    mCancelClickListener.onClick(v);
                cancel();
            }
        });

        // With cancel hidden, its divider goes too, and the OK text is recoloured to text_black,
        // leaving OK as the only action.
        if (!showCancelView){
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        // getWindow() can return null, so any exception here is printed and creation still
        // completes.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    /**
     * This must be called before the first show, because onCreate reads the flag only once.
     */
    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }

    public TextView getOkTextView() {
        return okTextView;
    }

    /**
     * The cast throws ClassCastException if the dialog was built with a non-Activity context.
     * Skipping show for a finishing or destroyed Activity avoids adding a window to an Activity
     * that is going away.
     */
    @Override
    public void show() {
        if (!((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed())
            super.show();
    }
}
