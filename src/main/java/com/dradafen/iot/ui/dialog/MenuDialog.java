/*
 * Shows a two-item menu dialog and exposes its delete and move TextViews as public fields, so
 * callers can attach listeners. These fields are null until onCreate has run.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class MenuDialog extends BaseDialog {

    public TextView menuDelete;
    public TextView menuMove;
    private Context mContext;

    public MenuDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_menu);
        menuDelete = (TextView) findViewById(R.id.menu_delete);
        menuMove = (TextView) findViewById(R.id.menu_move);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // A dim amount of 0 leaves the screen behind the menu undimmed.
        getWindow().setDimAmount(0);
    }

}
