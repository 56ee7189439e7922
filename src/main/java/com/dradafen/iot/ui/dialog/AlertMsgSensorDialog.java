/*
 * Shows a sensor alert with a message and its event time, and an OK view that closes the dialog
 * and then runs the caller's listener. Views are looked up in onCreate, so setTitleAndIcon depends
 * on onCreate having run first. The title and icon are set separately, with the icon loaded from a
 * URL by Glide.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dradafen.iot.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlertMsgSensorDialog extends AlertDialog {
    /**
     * Static and shared by every instance; it formats month/day and hour:minute in the default
     * locale and time zone.
     */
    public static SimpleDateFormat dateFormat  = new SimpleDateFormat("MM/dd HH:mm");
    private boolean showCancelView = true;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView okTextView;
    private String msg;
    private String title;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private ImageView ivIcon;
    private long time;

    public AlertMsgSensorDialog(Context context, String msg, long time, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_sensor);
        titleTextView = (TextView) findViewById(R.id.alert_title);
        ivIcon = (ImageView) findViewById(R.id.alert_icon);
        contentTextView = (TextView) findViewById(R.id.alert_content);
        // The message is applied only if the layout has the content view; the time and OK views
        // are used without a null check.
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }
        TextView tvTime = findViewById(R.id.alert_time);
        // time is read as epoch milliseconds, as the Date constructor expects.
        tvTime.setText(dateFormat.format(new Date(time)));
        okTextView = (TextView) findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the callback runs, and any exception from either
                // is printed rather than propagated.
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

    }

    /**
     * Only valid after onCreate, because titleTextView and ivIcon are looked up there.
     */
    public void setTitleAndIcon(String title, String iconUrl) {
        Glide.with(mContext).load(iconUrl).into(ivIcon);
        titleTextView.setText(title);
    }
}
