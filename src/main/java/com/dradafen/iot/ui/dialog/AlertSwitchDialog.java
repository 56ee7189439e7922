/*
 * Shows a short message in a small, centred dialog with a transparent background that closes by
 * itself. The constructor styles the window before onCreate inflates the layout and sets the text.
 * onCreate then schedules the dismissal on a java.util.Timer.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.iot.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlertSwitchDialog extends AlertDialog {

    private TextView contentTextView;
    private String msg;

    public AlertSwitchDialog(final Context context, String msg) {
        super(context);
        this.msg = msg;
        initBaseDialogTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_config);
        contentTextView = findViewById(R.id.alert_content);
        // Because of this check, a layout without alert_content still opens; it just shows no
        // message.
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }
        Timer timer = new Timer();
        //设置1.5s后销毁退出
        timer.schedule(new TimerTask() {
            public void run() {
                dismiss();
            }
        }, 1500);
    }

    /**
     * The transparent background and zero padding let the layout's own shape show. Both dimensions
     * wrap the content, so the dialog is only as big as its message.
     */
    protected void initBaseDialogTheme() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为包裹内容
        lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口高度为包裹内容
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
    }

}
