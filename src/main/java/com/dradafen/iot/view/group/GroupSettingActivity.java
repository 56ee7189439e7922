/*
 * Shows and edits one home group, looked up in SYSdk's cache by the id passed as the start type.
 * initView builds the screen and wires the three rows to onViewClicked. initVariables then fills
 * them from the cached group, so it relies on initView having run first, and it closes the page if
 * the group is gone. Each click passes a fast-click filter and an admin check, then either renames
 * through a dialog and the SDK, opens GroupEditActivity, or confirms and deletes. Results go out
 * as EventBus EventGroup messages, and an EventGroup 6 closes this page.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings of the group whose id is the start type ("intentCode"): its name, its devices (the
 * group editor) and deleting it. Only an admin of the home may change them.
 */
public class GroupSettingActivity extends BaseActionActivity {
    /**
     * Found by findViewById in initView, not through a binding class.
     */
    DeviceSettingItem ssiUpdateName;
    DeviceSettingItem ssiGroupDevice;
    Button tvGroupDelete;

    private int groupId;
    private GroupModel mGroupModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        isNotAdminNeedToFinisPage = true;
        setContentView(R.layout.activity_group_setting);
        ssiUpdateName = findViewById(R.id.ssi_update_name);
        ssiGroupDevice = findViewById(R.id.ssi_group_device);
        tvGroupDelete = findViewById(R.id.tv_group_delete);
        // All three rows share one handler, which switches on the clicked view's id.
        findViewById(R.id.ssi_update_name).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ssi_group_device).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_group_delete).setOnClickListener(this::onViewClicked);
        setTitleBar(getString(R.string.group_page_group_details));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The start type carries the group id; it is stored even when the lookup below fails.
        groupId = getStartType();
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        // An unknown or already deleted group leaves mGroupModel null, and the page toasts and
        // closes. onViewClicked also returns on null, so a click that still arrives does nothing.
        if (mGroupModel == null) {
            ToastUtils.show(R.string.global_tip_group_not_exist);
            finish();
            return;
        }
        ssiUpdateName.setItemContent(mGroupModel.getGroupName());
        ssiGroupDevice.setItemTitle(getString(R.string.group_page_manager_group));
        // Only admins see the delete button. The rename and device rows stay visible, but
        // onViewClicked refuses them for non-admins.
        boolean admin = AppHelper.isCurrentHomeAdmin();
        tvGroupDelete.setVisibility(admin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        // Repeated taps and a missing group are dropped here, before the admin check.
        if (ButtonFastUtil.isFastDoubleClick(view.getId()) || mGroupModel == null) {
            return;
        }
        // Rights are checked on every click, not only when the page opens, so each action follows
        // the current home's admin state.
        if (!AppHelper.isCurrentHomeAdmin()) {
            ToastUtils.show(R.string.member_family_limit_tip);
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_update_name:
                showRenameDialog();
                break;
            case R.id.ssi_group_device:
                Intent intent = new Intent(this, GroupEditActivity.class);
                intent.putExtra(GroupEditActivity.GROUP_ID, groupId);
                intent.putExtra("onlyEdit", true);
                startActivity(intent);
                break;
            case R.id.tv_group_delete:
                // Deleting needs a confirmation; the dialog's callback is the only path here to
                // deleteGroup.
                new AlertMsgDialog(mContext, R.string.group_page_delete_tips, v -> deleteGroup()).show();
                break;
        }
    }

    private void showRenameDialog() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiUpdateName.getContent());
        // The listener below dismisses the dialog itself, and only after the name passes its
        // checks.
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(text -> {
            // Empty names and names over the length limit are refused and the dialog stays open.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                ToastUtils.show(R.string.global_enter_name_tip);
                return;
            }
            // The length check sees the untrimmed text; only the name that is sent is trimmed.
            if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                ToastUtils.show(R.string.global_exceed_max_len_tips);
                return;
            }
            alertEditDialog.dismiss();
            rename(text.trim());
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    private void rename(String name) {
        showProgress(R.string.global_tip_modify_ing);
        SYSdk.getGroupInstance().updateGroup(groupId, new int[0], new int[0], name, UpdateType.UPDATE_INFO, new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgress();
                // The row changes only on success, so a failed request leaves the old name shown.
                ssiUpdateName.setItemContent(name);
                // EventGroup 3 announces the rename to other screens. Message 20000 carries a
                // source tag naming this method.
                EventBus.getDefault().post(new EventGroup(3));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST GroupSettingActivity#rename"));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                // On failure the progress is cleared first and the error code goes to AppHelper.
                // The page stays open.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void deleteGroup() {
        showProgress(R.string.group_dismiss_ing);
        SYSdk.getGroupInstance().deleteGroup(groupId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                // EventGroup 5 with the id reloads the lists; 6 closes the group's own screens.
                EventBus.getDefault().post(new EventGroup(5).append(Integer.valueOf(groupId)));
                EventBus.getDefault().post(new EventGroup(6));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The group's devices were edited from here: its screens close (EventGroup 6), this one too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        // Null events and any code other than 6 are ignored.
        if (event != null && event.getWhat() == 6) {
            finish();
        }
    }
}
