/*
 * Builds a luminance trigger for one device: the user picks one of two edge modes, stored as
 * "redge" or "fedge", from a bottom sheet and types a lux value in an input dialog. Save returns
 * the device id, mode, attribute name, value and list position to the caller through setResult and
 * closes; it refuses when the value is empty. Loss of admin rights or deletion of the automation
 * closes the screen without a result.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertLumEditDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class LuminationSensorConActivity extends BaseActionActivity {

    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.item_content)
    TextView mItemContent;
    @BindView(R.id.item_content2)
    TextView mItemContent2;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.rl_item2)
    RelativeLayout mRlItem2;
    /**
     * Device id and list position come from the launching intent and are returned unchanged so the
     * caller can match the result to its row.
     */
    private int curDeviceId;
    private int position;
    private String mConditionHint;
    private String mCmdAppointment;
    private boolean isUpdate;
    /**
     * Lux value typed by the user, kept as text; it stays null until the input dialog returns,
     * which blocks saving.
     */
    private String mConditionValue;
    private String mConditionName;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lumination_select_condition);
        ButterKnife.bind(this);
         initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getIntent().getIntExtra("deviceId", 0);
        position = getIntent().getIntExtra("position", 0);
        mConditionName = DeviceStateAttrKey.LUMINANCE;
        setTitleAndMenu(getString(R.string.x0072), getString(R.string.common_btn_save));
        // The mode defaults to "redge", matching the first option in showDialog and the label set
        // below it.
        mCmdAppointment = "redge";
        mItemContent.setText(R.string.x0097);
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.tb_menu})
    public void onViewClicked() {

        // Both checks show the same message, so the user cannot tell which field is missing.
        if (TextUtils.isEmpty(mCmdAppointment)){
            ToastUtils.show(R.string.x0099);
            return;
        }
        if (TextUtils.isEmpty(mConditionValue)){
            ToastUtils.show(R.string.x0099);
            return;
        }
        // The launching intent is reused as the result, so its original extras travel back along
        // with the keys written here.
        Intent intent = getIntent();
        intent.putExtra("deviceId", curDeviceId);
        intent.putExtra("cmdAppointment", mCmdAppointment);
        intent.putExtra("conditionName", mConditionName);
        intent.putExtra("conditionValue", mConditionValue);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void showDialog() {

        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionItem1 = new ActionItem(R.string.x0097);
        ActionItem actionItem2 = new ActionItem(R.string.x0098);
        actionItems.add(actionItem1);
        actionItems.add(actionItem2);
        // Inside this lambda, position is the tapped option index (0 or 1) and hides the
        // activity's position field, so the returned list position is not affected by this choice.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (dialog, position, actionItem) -> {
            if (position == 0) {
                mItemContent.setText(R.string.x0097);
                mCmdAppointment = "redge";
            } else if (position == 1) {
                mItemContent.setText(R.string.x0098);
                mCmdAppointment = "fedge";
            }
        });
        commonDialog.show();
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }


    @OnClick({R.id.rl_item, R.id.rl_item2})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_item:
               showDialog();
                break;
            case R.id.rl_item2:
                showNumberInputDialog();
                break;
        }
    }


    private void showNumberInputDialog() {
        // The dialog is seeded with the current value, which may be null on first open.
        final AlertLumEditDialog alertEditDialog = new AlertLumEditDialog(this,mConditionValue);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertLumEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                mConditionValue = text;
                // The value is shown with a "lux" suffix but is stored without it, so the caller
                // receives only the number text.
                mItemContent2.setText(mConditionValue+"lux");
                alertEditDialog.dismiss();

            }
        });
         alertEditDialog.setView(new EditText(this));
        alertEditDialog.show();
    }

}
