/*
 * Lets the user create or edit one lighting "show" for a device group and save it to the SDK's
 * group service. The activity reads the group id and a ShowBean from the intent, then fills a list
 * of setting rows from that bean. Each dialog writes the user's choice back into the same shared
 * ShowBean and refreshes its row. The current show style picks which rows are visible through the
 * supports table. Save, or delete in edit mode, calls the group service, posts an EventShow(1) on
 * success and closes the screen.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventShow;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.device.show.dialog.AlertColorDialog;
import com.dradafen.iot.view.device.show.dialog.AlertDelayDialog;
import com.dradafen.iot.view.device.show.dialog.AlertLightnessDialog;
import com.dradafen.iot.view.device.show.dialog.AlertTempDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShowEditActivity extends BaseActionActivity {

    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.show_icon)
    ImageView mShowIcon;
    @BindView(R.id.ssi_name)
    DeviceSettingItem mSsiName;
    @BindView(R.id.ssi_style)
    DeviceSettingItem mSsiStyle;
    @BindView(R.id.ssi_delay)
    DeviceSettingItem mSsiDelay;
    @BindView(R.id.ssi_grad)
    DeviceSettingItem mSsiGrad;
    @BindView(R.id.ssi_lightness)
    DeviceSettingItem mSsiLightness;
    @BindView(R.id.ssi_temp)
    DeviceSettingItem mSsiTemp;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;
    @BindView(R.id.ssi_icon)
    DeviceSettingItem mSsiIcon;
    @BindView(R.id.ssi_direct)
    DeviceSettingItem mSsiDirect;
    @BindView(R.id.ssi_temp_grad)
    DeviceSettingItem mSsiTempGrad;
    @BindView(R.id.ssi_step_circle)
    DeviceSettingItem mSsiStepCircle;
    @BindView(R.id.ssi_color_type)
    DeviceSettingItem mSsiColorType;
    @BindView(R.id.show_color)
    ImageView mShowColor;
    @BindView(R.id.ssi_color)
    DeviceSettingItem mSsiColor;

    /**
     * Cached group looked up by gid; initView stops early when it is null, so later steps assume
     * it was found.
     */
    private GroupModel groupModel;
    private int gid;
    private ShowBean showBean;
    /**
     * Taken from the device manifest for the group's product id; it changes which style list is
     * offered and how the style string is rendered.
     */
    private boolean isHaveColor = false;
    /**
     * True when the incoming ShowBean already has a non-zero show id. It chooses update over add
     * in save, and it stops a style change from resetting the delay time.
     */
    private boolean isEdit;
    /**
     * Maps a show style number to nine 0/1 flags, one per entry of deviceSettingItems in the same
     * order; 1 makes that row visible and 0 hides it.
     */
    private Map<Integer, int[]> supports = new HashMap<>();
    /**
     * Delay time that a newly created show gets when its style is picked; showStyleDialog falls
     * back to 4 for styles not listed here.
     */
    private Map<Integer, Integer> defaultDelayTimes = new HashMap<>();

    /**
     * Row order here is the column order of every supports array, so both must be changed
     * together.
     */
    private DeviceSettingItem[] deviceSettingItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_edit);
        ButterKnife.bind(this);
        // A missing "gid" extra gives 0, which the cache lookup below then has to resolve.
        gid = getIntent().getIntExtra("gid", 0);

        groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        // Returning here, or after the manifest check, leaves showBean unset and isHaveColor
        // false.
        if (groupModel == null) {
            return;
        }
        AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
        if (deviceManifest == null) {
            return;
        }
        isHaveColor = deviceManifest.getDeviceConfig().isHaveColor;

        // Expects a serialized ShowBean under "ShowBean"; the gid is stamped onto it so the later
        // add, update and delete calls refer to this group.
        showBean = (ShowBean) getIntent().getSerializableExtra("ShowBean");
        showBean.setGid(gid);
        LogUtil.d(TAG, "initView() called with: showBean = [" + showBean + "]");

        // Show id 0 marks a show that has not been stored yet. Example: a bean with id 0 opens in
        // create mode with the delete button hidden, and save goes to addGroupShow.
        if (showBean.getShowId() == 0) {
            isEdit = false;
            setTitleAndMenu(getString(R.string.x0383), getString(R.string.common_btn_save));
            mTvDeviceDelete.setVisibility(View.GONE);
        } else {
            isEdit = true;
            setTitleAndMenu(getString(R.string.x0384), getString(R.string.common_btn_save));
            mTvDeviceDelete.setVisibility(View.VISIBLE);
        }

        initSupport();
    }

    /**
     * Fills the two lookup tables. It has to run before initVariables or showStyleDialog reads
     * them, or every style lookup returns null and no row visibility changes.
     */
    private void initSupport() {
        // Example: style 5 maps to {1,1,0,0,0,0,0,0,0}, so only mSsiDirect and mSsiDelay stay
        // visible and the other seven rows are hidden.
        deviceSettingItems = new DeviceSettingItem[]{mSsiDirect, mSsiDelay, mSsiLightness, mSsiGrad, mSsiTemp, mSsiTempGrad, mSsiColorType, mSsiColor, mSsiStepCircle};

        supports.put(1, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        supports.put(2, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        supports.put(3, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 1});
        supports.put(4, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 1});
        supports.put(5, new int[]{1, 1, 0, 0, 0, 0, 0, 0, 0});
        supports.put(6, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        supports.put(7, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        supports.put(8, new int[]{0, 1, 0, 0, 0, 0, 1, 1, 0});
        supports.put(9, new int[]{1, 1, 0, 0, 0, 0, 1, 1, 1});
        supports.put(10, new int[]{1, 1, 0, 0, 0, 0, 1, 1, 1});
        supports.put(11, new int[]{0, 1, 0, 0, 0, 0, 1, 1, 0});
        supports.put(12, new int[]{0, 1, 0, 0, 0, 0, 1, 1, 0});

        defaultDelayTimes.put(1, 4);
        defaultDelayTimes.put(2, 4);
        defaultDelayTimes.put(3, 4);
        defaultDelayTimes.put(4, 4);
        defaultDelayTimes.put(5, 4);
        defaultDelayTimes.put(6, 10);
        defaultDelayTimes.put(7, 10);
        defaultDelayTimes.put(8, 4);
        defaultDelayTimes.put(9, 4);
        defaultDelayTimes.put(10, 4);
        defaultDelayTimes.put(11, 10);
        defaultDelayTimes.put(12, 10);
    }

    @Override
    protected void initVariables() {
        // A name of "+" is treated as "no name yet": the row shows the enter-name hint instead,
        // and save refuses until a real name is set.
        if ("+".equalsIgnoreCase(showBean.getName())) {
            mSsiName.setItemContent(getString(R.string.global_enter_name_tip));
        } else {
            mSsiName.setItemContent(showBean.getName());
        }
        mSsiStyle.setItemContent(showBean.getStyleString(isHaveColor));
        mSsiDelay.setItemContent(showBean.getDelayTimeString());
        mSsiGrad.setItemContent(showBean.getGradientString());
        mSsiLightness.setItemContent("" + showBean.getLightness());
        mSsiTemp.setItemContent(AppHelper.getTempString(showBean.getTemp()));
        mShowIcon.setImageResource(showBean.getShowIcon());
        mSsiDirect.setItemContent(showBean.getDirectString());
        mSsiStepCircle.setItemContent(showBean.getStepCircleString());
        mSsiGrad.setItemContent("" + showBean.getLightnessGradient());
        mSsiTempGrad.setItemContent(showBean.getTempGradientK() + "K");
        // Styles missing from the table give null, and the loop below is then skipped, so the rows
        // keep their layout visibility.
        int[] support = supports.get(showBean.getShowStyle());
        mSsiColorType.setItemContent(showBean.getColorTypeString());
        mShowColor.setImageDrawable(showBean.getColorDrawable());
        if (support != null) {
            for (int i = 0; i < support.length; i++) {
                deviceSettingItems[i].setVisibility(support[i] == 1 ? View.VISIBLE : View.GONE);
            }
        }

        // For styles above 7 the colour row also depends on the colour type: it shows only when
        // getColorTypeInt() is 0, which overrides the table's flag for mSsiColor.
        if (showBean.getShowStyle() > 7) {
            mSsiColor.setVisibility(showBean.getColorTypeInt() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tb_menu, R.id.ssi_icon, R.id.ssi_name, R.id.ssi_style, R.id.ssi_delay, R.id.ssi_lightness, R.id.ssi_temp, R.id.tv_device_delete,
            R.id.ssi_grad, R.id.ssi_color_type, R.id.ssi_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
            case R.id.ssi_icon:
                showIconSelected();
                break;
            case R.id.ssi_name:
                showDialog();
                break;
            case R.id.ssi_style:
                showStyleDialog();
                break;
            case R.id.ssi_delay:
                showDelayDialog();
                break;
            case R.id.tv_device_delete:
                deleteShowItem();
                break;
            case R.id.ssi_grad:
                showLightnessGradDialog();
                break;
            case R.id.ssi_lightness:
                showLightnessDialog();
                break;
            case R.id.ssi_temp:
                showTempDialog();
                break;
            case R.id.ssi_color_type:
                showColorTypeDialog();
                break;
            case R.id.ssi_color:
                showColorDialog();
                break;
        }
    }

    private void showColorDialog() {
        // The dialog opens on the bean's current colour. The callback stores the picked ARGB int
        // and draws the swatch from that same value rather than re-reading the bean.
        AlertColorDialog alertColorDialog = new AlertColorDialog(this, showBean.getColorInt(), (color) -> {
            LogUtil.d(TAG, "showColorDialog() called color=0x" + Integer.toHexString(color));
            showBean.setRGB(color);
            mShowColor.setImageDrawable(showBean.getColorDrawable(color));
        });
        alertColorDialog.show();
    }

    private void showColorTypeDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionItem1 = new ActionItem(R.string.x0424);
        ActionItem actionItem2 = new ActionItem(R.string.x0425);
        actionItems.add(actionItem1);
        actionItems.add(actionItem2);

        // Position 0 sets the colour to pure red (255,0,0) and shows the colour row so the user
        // can refine it. Position 1 sets it to 0,0,0 and hides the row; the type label and swatch
        // are then refreshed from the bean.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            if (position == 0) {
                showBean.setRGB(255, 0, 0);
                mSsiColor.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                showBean.setRGB(0, 0, 0);
                mSsiColor.setVisibility(View.GONE);
            }
            mSsiColorType.setItemContent(showBean.getColorTypeString());
            mShowColor.setImageDrawable(showBean.getColorDrawable());
        });
        commonDialog.show();
    }

    /**
     * Saving needs every device in the group online and a real name. The type is then normalised
     * from the style before the bean is converted and sent.
     */
    private void save() {
        if (!AppHelper.allGroupDeviceOnLine(gid)) {
            ToastUtils.show(getString(R.string.x0406));
            return;
        }

        if ("+".equalsIgnoreCase(showBean.getName())) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }

        // Styles 8 to 12 are saved as type 1 and styles up to 7 as type 0; a style of 13 or more
        // keeps whatever type the bean already had.
        if (showBean.getShowStyle() > 7 && showBean.getShowStyle() < 13) {
            showBean.setType(1);
        } else if (showBean.getShowStyle() <= 7) {
            showBean.setType(0);
        }

        LogUtil.d(TAG, "save() called showBean.Direction=" + showBean.getDirection());
        if (isEdit) {
            showProgress(R.string.global_tip_saving);
            // On success an EventShow(1) is posted before finishing so other listeners can
            // refresh. On error only the progress is dismissed, so the screen stays open with the
            // user's edits for a retry.
            SYSdk.getGroupInstance().updateGroupShow(showBean.toGroupShow(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventShow(1));
                    ShowEditActivity.this.finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });

        } else {
            showProgress(R.string.global_tip_saving);
            // Same flow as the update branch, but sent to addGroupShow for a show that has no id
            // yet.
            SYSdk.getGroupInstance().addGroupShow(showBean.toGroupShow(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventShow(1));
                    ShowEditActivity.this.finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });

        }

    }

    private void showIconSelected() {
        // Passes the current icon number so the picker can mark it; request code 1000 ties the
        // answer to onActivityResult.
        Intent intent = new Intent(this, SelectIconActivity.class);
        intent.putExtra("intentCode", showBean.getIconInt());
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            // If the result has no "index" extra, icon 1 is used. A cancelled pick or missing data
            // leaves the icon unchanged.
            int index = data.getIntExtra("index", 1);
            showBean.setIcon(index);
            mShowIcon.setImageResource(showBean.getShowIcon());
        }
    }

    private void showLightnessDialog() {
        // The try only guards building and showing the dialog; the callback runs later, outside
        // it.
        try {
            // The dialog starts at the current lightness. The chosen value goes into the bean, and
            // the row shows the bean's value after setLightness.
            AlertLightnessDialog dialog = new AlertLightnessDialog(this, showBean.getLightness(), (lightness) -> {
                showBean.setLightness(lightness);
                mSsiLightness.setItemContent("" + showBean.getLightness());
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTempDialog() {
        try {
            // Same pattern as lightness: the row text is built by AppHelper.getTempString from the
            // value stored in the bean, not from the raw callback argument.
            AlertTempDialog dialog = new AlertTempDialog(this, showBean.getTemp(), (temp) -> {
                showBean.setTemp(temp);
                mSsiTemp.setItemContent(AppHelper.getTempString(showBean.getTemp()));
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStyleDialog() {
        try {
            // The current style label is passed as the preselected entry of the picker.
            String target = String.valueOf(showBean.getStyleString(isHaveColor));
            // The picker index is 0-based and styles start at 1, so style = index + 1. With colour
            // support, index 7 (style 8) and above is type 1 and lower indices are type 0; without
            // colour support every style is type 0.
            new AlertDelayDialog(this, ShowBean.getStyleStrings(isHaveColor), target, "", "", (s, index) -> {
                if (isHaveColor) {
                    if (index > 6) {
                        showBean.setShowStyle(index + 1);
                        showBean.setType(1);
                    } else {
                        showBean.setShowStyle(index + 1);
                        showBean.setType(0);
                    }
                } else {
                    showBean.setShowStyle(index + 1);
                    showBean.setType(0);
                }

                mSsiStyle.setItemContent(showBean.getStyleString(isHaveColor));
                // Row visibility is recomputed for the new style using the same table as
                // initVariables. Unlike initVariables, the colour-type check on mSsiColor is not
                // repeated here.
                int[] support = supports.get(showBean.getShowStyle());
                if (support != null) {
                    for (int i = 0; i < support.length; i++) {
                        deviceSettingItems[i].setVisibility(support[i] == 1 ? View.VISIBLE : View.GONE);
                    }
                }
                // Only a show that is being created gets the style's default delay. Example:
                // picking index 5 (style 6) sets delay 10, while a style not in the table gets 4.
                // In edit mode the stored delay is kept.
                if (!isEdit) {
                    Integer delaytimes = defaultDelayTimes.get(showBean.getShowStyle());
                    if (delaytimes == null) {
                        delaytimes = 4;
                    }
                    showBean.setDelayTime(delaytimes);
                    mSsiDelay.setItemContent(showBean.getDelayTimeString());
                }

                LogUtil.d(TAG, "getNum() called with: num = [" + s + "], index = [" + index + "]");
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDelayDialog() {
        try {
            String target = showBean.getDelayTimeString();
            // The delay picker is built from NumberPickerUtils with 20 and a suffix made of a
            // blank space plus a unit string. The bean's current delay text selects the starting
            // entry.
            new AlertDelayDialog(this, NumberPickerUtils.getDelayTime(20, getString(R.string.blank_space) + getString(R.string.x0386)), target,
                    getString(R.string.scene_delay), "", (s, index) -> {
                // The delay is taken from the position, not the text: the third entry (index 2)
                // stores delay 3.
                showBean.setDelayTime(index + 1);
                mSsiDelay.setItemContent(showBean.getDelayTimeString());
                LogUtil.d(TAG, "getNum() called with: num = [" + s + "], index = [" + index + "]");
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting needs every group device online, like save, and then a confirmation dialog before
     * the request is sent.
     */
    private void deleteShowItem() {
        if (!AppHelper.allGroupDeviceOnLine(gid)) {
            ToastUtils.show(getString(R.string.x0406));
            return;
        }
        new AlertMsgCenterDialog(mContext, getString(R.string.x0404), (v) -> {
            showProgress(R.string.global_tip_delete_ing);
            // Uses the group id and the stored show id. On success the activity finishes and then
            // posts EventShow(1); on error it stays open.
            SYSdk.getGroupInstance().deleteGroupShow(gid, showBean.getShowId(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    ShowEditActivity.this.finish();
                    EventBus.getDefault().post(new EventShow(1));
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        }).show();
    }

    protected void showDialog() {
        try {
            // The edit box is seeded with the row's current text, which is the hint string while
            // the name is still "+".
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiName.getContent());
            alertEditDialog.setClickOkCancel(false);
            // Empty names and names that CheckPhoneUtil rejects for the 30 limit with mode "LS"
            // only show a toast. The dialog is dismissed here only after both checks pass, and
            // only then are the row and the bean updated.
            alertEditDialog.setEditListener((name) -> {
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLengthV2(name, "LS", 30)) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                mSsiName.setItemContent(name);
                showBean.setName(name);
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDirectDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionItem1 = new ActionItem(R.string.x0396);
        ActionItem actionItem2 = new ActionItem(R.string.x0397);
        actionItems.add(actionItem1);
        actionItems.add(actionItem2);

        // Position 0 writes 0 and position 1 writes 1 through setDirectBit0to1; the row text is
        // then read back from the bean.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            if (position == 0) {
                showBean.setDirectBit0to1(0);
            } else if (position == 1) {
                showBean.setDirectBit0to1(1);
            }
            mSsiDirect.setItemContent(showBean.getDirectString());
        });
        commonDialog.show();
    }

    protected void showStepCircleDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionItem1 = new ActionItem(R.string.x0402);
        ActionItem actionItem2 = new ActionItem(R.string.x0403);
        actionItems.add(actionItem1);
        actionItems.add(actionItem2);

        // This mapping is inverted compared with the direction dialog: position 0 writes 1 and
        // position 1 writes 0 through setDirectBit2to3.
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            if (position == 0) {
                showBean.setDirectBit2to3(1);
            } else if (position == 1) {
                showBean.setDirectBit2to3(0);
            }
            mSsiStepCircle.setItemContent(showBean.getStepCircleString());
        });
        commonDialog.show();
    }

    private void showLightnessGradDialog() {

        try {
            String target = String.valueOf(showBean.getLightnessGradient());
            new AlertDelayDialog(this, NumberPickerUtils.getLightnessStep(), target,
                    getString(R.string.x0398), "", (s, index) -> {
                // The chosen entry's text is parsed as the gradient, so every entry from
                // getLightnessStep must be a plain integer string.
                showBean.setLightnessGradient(Integer.parseInt(s));
                mSsiGrad.setItemContent("" + String.valueOf(showBean.getLightnessGradient()));
                LogUtil.d(TAG, "getNum() called with: num = [" + s + "], index = [" + index + "]");
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showTempGradDialog() {

        try {
            String target = String.valueOf(showBean.getTempGradientK());
            new AlertDelayDialog(this, NumberPickerUtils.getTempStep(), target,
                    getString(R.string.x0399), "K", (s, index) -> {
                // The picker lists Kelvin steps, but the bean stores the step divided by 50
                // (integer division). For example, "2500" is stored as 50, and the row shows
                // getTempGradientK() with "K" after it.
                int tempK = Integer.parseInt(s);
                int temp0_192 = tempK / 50;
                showBean.setTempGradient(temp0_192);
                mSsiTempGrad.setItemContent(showBean.getTempGradientK() + "K");
                LogUtil.d(TAG, "getNum() called with: num = [" + s + "], index = [" + index + "]");
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.ssi_direct, R.id.ssi_step_circle, R.id.ssi_temp_grad})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_direct:
                showDirectDialog();
                break;
            case R.id.ssi_step_circle:
                showStepCircleDialog();
                break;
            case R.id.ssi_temp_grad:
                showTempGradDialog();
                break;
        }
    }
}
