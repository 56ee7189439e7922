/*
 * Shows a fixed alert layout with a checkbox and a button that cancels the dialog. Callers read
 * the checkbox and the button through the getters once the dialog has been created; before
 * onCreate both fields are null.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class GroupAlertDialog extends BaseDialog {

    private Context mContext;
    private Button button;
    private CheckBox checkBox;

    public GroupAlertDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_group);
        ImageView alertIcon = (ImageView) findViewById(R.id.alert_icon);
        TextView content = (TextView) findViewById(R.id.alert_content);
        button = (Button) findViewById(R.id.alert_button);
        checkBox = (CheckBox) findViewById(R.id.cb_tip);
        // Calling cancel() rather than dismiss() also triggers any OnCancelListener set on the
        // dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // If setting the window animation fails, the error is only printed, and the dialog still
        // shows without the animation.
        try {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the stored reference. The view in the layout keeps its state, and onCreate
     * overwrites this field with the layout's checkbox.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

}
