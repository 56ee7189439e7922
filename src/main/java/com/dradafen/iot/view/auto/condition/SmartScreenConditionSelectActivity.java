/*
 * Lets the user set one threshold condition (temperature, humidity or luminance) for a smart
 * screen automation and returns it through the activity result. initVariables reads the launching
 * intent. When a conditionName extra is present, the condition kind comes from that name and the
 * stored comparison and value are shown; otherwise the type extra picks the kind. Tapping the row
 * opens AlertConditionPickDialog, whose callback stores the chosen comparison and value, and the
 * menu button returns them. initVariables writes to bound views, so ButterKnife.bind in initView
 * must have run first.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.dialog.AlertConditionPickDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

public class SmartScreenConditionSelectActivity extends BaseActionActivity {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.item_content)
    TextView mItemContent;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;

    /**
     * Condition kind: 0 is temperature, 1 is humidity and any other value is luminance. It selects
     * the title, unit, default value and condition key.
     */
    private int type;
    private int position;
    /**
     * Comparison chosen for the condition. It stays empty until it is read from the intent or set
     * by the dialog, and saving is refused while it is empty.
     */
    private String mCmdAppointment;
    private String mConditionName;
    private String mConditionHint;
    /**
     * Threshold kept as text; it is parsed as an int only for display.
     */
    private String mConditionValue;
    private int curDeviceId;
    private boolean isUpdate;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_select_condition);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Absent extras read as 0, so a launch without a type extra edits temperature.
        curDeviceId = getIntent().getIntExtra("deviceId", 0);
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        mConditionName = getIntent().getStringExtra("conditionName");
        isUpdate = !TextUtils.isEmpty(mConditionName);
        if (!TextUtils.isEmpty(mConditionName)) {
            String unit = "";
            // Matching ignores case and overrides the type extra. Any name other than temperature
            // or humidity is treated as luminance (type 2, unit lux).
            if (mConditionName.equalsIgnoreCase(DeviceStateAttrKey.TEMPERATURE)) {
                unit = "℃";
                type = 0;
            } else if (mConditionName.equalsIgnoreCase(DeviceStateAttrKey.HUMIDITY)) {
                unit = "%";
                type = 1;
            } else {
                unit = "lux";
                type = 2;
            }
            mCmdAppointment = getIntent().getStringExtra("appointment");
            mConditionValue = getIntent().getStringExtra("conditionValue");
            // A missing or non-integer value makes parseInt throw, which leaves the label unset
            // while the fields keep the intent values. For example, value "25" under temperature
            // shows the chosen prefix, a blank and "25℃".
            try {
                mItemContent.setText(("redge".equalsIgnoreCase(mCmdAppointment)
                        ? getString(R.string.x0097) : getString(R.string.x0098))
                        + getString(R.string.blank_space) + Integer.parseInt(mConditionValue) + unit);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The name is reset to the key constant for the type, so the returned name never depends
        // on the case the caller used.
        if (type == 0) {
            mItemTitle.setText(R.string.x0094);
            setTitleAndMenu(getString(R.string.x0094), getString(R.string.common_btn_save));
            mConditionName = DeviceStateAttrKey.TEMPERATURE;
        } else if (type == 1) {
            mItemTitle.setText(R.string.x0095);
            setTitleAndMenu(getString(R.string.x0095), getString(R.string.common_btn_save));
            mConditionName = DeviceStateAttrKey.HUMIDITY;
        } else {
            mItemTitle.setText(R.string.x0096);
            setTitleAndMenu(getString(R.string.x0096), getString(R.string.common_btn_save));
            mConditionName = DeviceStateAttrKey.LUMINANCE;
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * The result is put on the launching intent, so the caller also gets its own extras back. The
     * comparison is returned under cmdAppointment, although it was read from appointment.
     */
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (TextUtils.isEmpty(mCmdAppointment)) {
            ToastUtils.show(R.string.x0099);
            return;
        }
        Intent intent = getIntent();
        intent.putExtra("deviceId", curDeviceId);
        intent.putExtra("cmdAppointment", mCmdAppointment);
        intent.putExtra("conditionName", mConditionName);
        intent.putExtra("conditionValue", mConditionValue);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog starts from the saved comparison and value when one exists. Otherwise it starts
     * from "redge" and a default of 20℃, 60% or 200 lux, depending on type.
     */
    @OnClick(R.id.rl_item)
    public void onViewClicked2() {
        String[] str = new String[]{"redge", ""};
        String mTitle = "";
        String unit = "";
        if (type == 0) {
            mTitle = getString(R.string.x0094);
            unit = "℃";
            str[1] = String.valueOf(20);
        } else if (type == 1) {
            mTitle = getString(R.string.x0095);
            unit = "%";
            str[1] = String.valueOf(60);
        } else {
            mTitle = getString(R.string.x0096);
            unit = "lux";
            str[1] = String.valueOf(200);
        }
        if (!TextUtils.isEmpty(mCmdAppointment)) {
            str[0] = mCmdAppointment;
            str[1] = mConditionValue;
        }
        // unit is reassigned above, so it is copied into a final local that the anonymous listener
        // can use.
        String mHint = unit;
        AlertConditionPickDialog mAlertConditionDialog = new AlertConditionPickDialog(this, str, mTitle, mHint, type, new AlertConditionPickDialog.ConditionDialogListener() {
            @Override
            public void getCondition(String appointment, String conditionName, String conditionValue) {
                try {
                    // Parsing runs before the assignments, so a non-integer value leaves the
                    // earlier selection untouched. The dialog's condition label is kept in
                    // mConditionHint and does not change mConditionName.
                    mItemContent.setText(conditionName + getString(R.string.blank_space) + Integer.parseInt(conditionValue) + mHint);
                    mCmdAppointment = appointment;
                    mConditionHint = conditionName;
                    mConditionValue = conditionValue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAlertConditionDialog.show();
    }

    /**
     * Closes the screen once the user is no longer an admin.
     */
    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) finish();
    }

    /**
     * Closes the screen on any deletion, whatever the wisdomId is.
     */
    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}
