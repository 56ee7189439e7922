/*
 * Shows a dialog whose OK button works only after the user ticks a checkbox, with an optional
 * cancel button. OK cancels the dialog and then runs the caller's listener, while cancel runs its
 * listener and then cancels. onCreate reads showCancelView once, so setShowCancelView must be
 * called before the first show.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.iot.R;

public class AlertMsgActiveDialog extends AlertDialog {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private TextView cancelTextView,
            dividerTextView, okTextView;
    CheckBox mCbActive;
    /**
     * Read only in onCreate. When it is false, the cancel button and divider are hidden and OK is
     * recolored.
     */
    private boolean showCancelView = true;

    public AlertMsgActiveDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;

    }

    public AlertMsgActiveDialog(Context context, View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mCancelClickListener = cancelClickListener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_active);

        mCbActive = findViewById(R.id.cb_active);


        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);
        // Taps on OK are ignored while the box is unchecked.
        okTextView.setOnClickListener(v -> {
            // 未勾选时不响应确认
            if (!mCbActive.isChecked()) {
                return;
            }
            try {
                // Here cancel runs before the listener, unlike the cancel button's order. An
                // exception from the listener is only printed.
                cancel();
                if (mOnClickListener != null)
                    mOnClickListener.onClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        cancelTextView.setOnClickListener(v -> {
            if (mCancelClickListener != null)
                mCancelClickListener.onClick(v);
            cancel();
        });
        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OK takes the accent color when the box is checked and the unchecked color otherwise.
        // Until the first toggle, it keeps whatever color it had before.
        mCbActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    okTextView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                } else {
                    okTextView.setTextColor(getContext().getResources().getColor(R.color.text_uncheck));
                }
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public void setShowCancelView(boolean show) {
        this.showCancelView = show;
    }
}
