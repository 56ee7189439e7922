package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

/**
 * The tip that the device on screen went offline; its button closes it.
 */
public class AlertDialog extends BaseDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_offline);
        findViewById(R.id.alert_button).setOnClickListener(v -> cancel());
    }
}
