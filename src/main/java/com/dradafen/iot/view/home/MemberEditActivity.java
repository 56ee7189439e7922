/*
 * Shows one home member and lets the viewer rename them, switch them between admin and ordinary
 * member, or remove them, depending on roles. initVariables reads the home id and the member from
 * the Intent and looks up the home in the SDK cache. It closes the screen if either is missing;
 * otherwise updateViews fills the items and works out which actions are allowed. Only allowed
 * actions get click listeners. Name and role edits stay local (in the name item and userType)
 * until save sends both in one updateHomeMember call. delete confirms first and then calls
 * deleteHomeMember. A member-change EventBus event for the same user and home reloads the screen
 * from the updated MemberInfo.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberEditActivity extends BaseActionActivity implements View.OnClickListener {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.iv_admin)
    ImageView mIvAdmin;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.rl_admin)
    RelativeLayout mRlAdmin;
    @BindView(R.id.ssi_name)
    DeviceSettingItem mSsiName;
    @BindView(R.id.ssi_account)
    DeviceSettingItem mSsiAccount;
    /**
     * Starts at 0, which also serves as the fallback when the Intent carries no "homeId".
     */
    private int homeId;
    HomeModel mHomeModel;
    MemberInfo mMemberInfo;
    // 9: ordinary member, 1: admin
    private int userType = Constant.HOME_MEMBER;
    private int userId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        homeId = getIntent().getIntExtra("homeId", homeId);
        mHomeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        mMemberInfo = (MemberInfo) getIntent().getSerializableExtra("member");
        // Finishing here skips updateViews, which would otherwise dereference both objects.
        if (mMemberInfo == null || mHomeModel == null) {
            finish();
            return;
        }
        updateViews();
    }

    /**
     * Needs the views bound in initView. Resets userType and userId from mMemberInfo, so it
     * discards any unsaved role toggle each time it runs.
     */
    private void updateViews() {
        mSsiName.setItemContent(mMemberInfo.getMemberName());
        mSsiAccount.setItemContent(mMemberInfo.getMemberAccount());
        mSsiAccount.setItemNextGone(false);
        userType = mMemberInfo.getUserType();
        userId = mMemberInfo.getUserId();
        // isSelf is true when the member shown is the logged-in user, taken from the cached SDK
        // user id.
        boolean isSelf = SYSdk.getCacheInstance().getUserId() == userId;
        boolean isCanChangeName = true;
        boolean isCanChangeAuth = false;
        boolean isCanRomoveMember = false;
        // Super admin: may rename anyone and may change the role of or remove anyone but
        // themselves. Admin: may rename themselves, other admins and ordinary members, but not the
        // super admin, and may remove only ordinary members. Everyone else: rename only. For
        // example, an admin viewing an ordinary member gets name=true, auth=false, remove=true.
        if (mHomeModel.isSuperAdmin()) {
            isCanChangeName = true;
            isCanChangeAuth = !isSelf;
            isCanRomoveMember = !isSelf;
        } else if (mHomeModel.isAdmin()) {
            if (isSelf) {
                isCanChangeName = true;
                isCanChangeAuth = false;
                isCanRomoveMember = false;
            } else {
                if (mMemberInfo.isSuperAdmin()) {
                    isCanChangeName = false;
                    isCanChangeAuth = false;
                    isCanRomoveMember = false;
                } else if (mMemberInfo.isAdmin()) {
                    isCanChangeName = true;
                    isCanChangeAuth = false;
                    isCanRomoveMember = false;
                } else {
                    isCanChangeName = true;
                    isCanChangeAuth = false;
                    isCanRomoveMember = true;
                }
            }
        } else {
            isCanChangeName = true;
            isCanChangeAuth = false;
            isCanRomoveMember = false;
        }
        // The icon shows the current role: ic_close for HOME_MEMBER and ic_open for any other
        // value.
        mIvAdmin.setImageResource(userType == Constant.HOME_MEMBER ? R.mipmap.ic_close : R.mipmap.ic_open);
        initViewWithAuth(isCanChangeName, isCanChangeAuth, isCanRomoveMember);
    }

    /**
     * Passing null for a forbidden action drops any listener set on an earlier run, so repeated
     * calls from the event handler stay consistent with the current roles.
     */
    private void initViewWithAuth(boolean isCanChangeName, boolean isCanChangeAuth, boolean isCanRomoveMember) {
        // Only editors get the save menu text; read-only viewers get a plain title.
        if (isCanChangeName) {
            setTitleAndMenu(getString(R.string.detail_member_page_Title), getString(R.string.common_btn_save));
        } else {
            setTitleBar(getString(R.string.detail_member_page_Title));
        }
        mTbMenu.setOnClickListener(isCanChangeName ? this : null);
        mSsiName.setOnClickListener(isCanChangeName ? this : null);
        mSsiName.setItemNextGone(isCanChangeName);
        // The admin-toggle row is hidden entirely unless the role may change. The delete button is
        // handled the same way below.
        mRlAdmin.setVisibility(isCanChangeAuth ? View.VISIBLE : View.GONE);
        mIvAdmin.setOnClickListener(isCanChangeAuth ? this : null);
        mBtnDelete.setOnClickListener(isCanRomoveMember ? this : null);
        mBtnDelete.setVisibility(isCanRomoveMember ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only views given this as listener in initViewWithAuth reach this switch, so each case is
        // already permitted.
        switch (v.getId()) {
            case R.id.tb_menu:
                save();
                break;
            case R.id.btn_delete:
                delete();
                break;
            case R.id.iv_admin:
                // Toggles the role locally only; nothing reaches the server until save. For
                // example, HOME_MEMBER becomes HOME_ADMIN and the icon switches to ic_open.
                userType = userType == Constant.HOME_MEMBER ? Constant.HOME_ADMIN : Constant.HOME_MEMBER;
                mIvAdmin.setImageResource(userType == Constant.HOME_MEMBER ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
            case R.id.ssi_name:
                showChangeNameDialog();
                break;
        }
    }

    private void showChangeNameDialog() {
        // The dialog starts with the name currently shown, which may be an unsaved edit.
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // On an empty or over-long entry the method returns before dismiss, so the dialog
                // stays open for correction.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                // Changes only the displayed item; save later reads the name back from this item.
                mSsiName.setItemContent(text);
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    //********************************EventBus********************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
    }

    /**
     * Event 3 carries a NotifyBean describing a member change. Event 5 carries an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMember event) {
        int what = event.getWhat();
        switch (what) {
            case 3:
                try {

                    NotifyBean notifyBean = (NotifyBean) event.getObject();
                    // Applies the change only if it concerns the member shown and this home.
                    // updateViews then overwrites the displayed name and any unsaved role toggle.
                    if (mMemberInfo != null && mMemberInfo.getUserId() == notifyBean.getUserId() && homeId == notifyBean.getHid()) {
                        mMemberInfo.setMemberName(notifyBean.getUserName());
                        mMemberInfo.setUserType(notifyBean.getUserType());
                        updateViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    Integer integer = (Integer) event.getObject();
                    integer.intValue();
                    if (mMemberInfo != null) {
                        mMemberInfo.getUserId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //********************************EventBus********************************
    private void save() {
        String name = mSsiName.getContent();
        // Names must be 1 to 30 characters. For example, a 31-character name shows the range tip
        // and nothing is sent.
        if (TextUtils.isEmpty(name) || name.length() > 30) {
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.detail_family_page_input_name);
            return;
        }
        showProgress(R.string.global_tip_modify_ing);
        // Sends the name from the item together with the local userType. On success it posts an
        // event with code 22228 and closes the screen.
        SYSdk.getMemberInstance().updateHomeMember(homeId, userId, name, userType, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22228));
                ToastUtils.show(R.string.global_tip_modify_success);
                finish();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // On failure the screen stays open with the edits intact, so the user can retry.
                dismissProgress();
                AppHelper.processNetworkError(errCode, errMsg);
            }
        });
    }

    /**
     * doDelete runs only from the dialog's confirm listener, so no deletion happens without
     * confirmation.
     */
    public void delete() {
        final AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, R.string.detail_member_page_delete_tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDelete();
            }
        });
        alertMsgDialog.show();
    }

    private void doDelete() {
        ToastUtils.show(R.string.global_tip_delete_ing);
        SYSdk.getMemberInstance().deleteHomeMember(homeId, userId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                // The event carries the removed member's user id boxed as an Integer, for
                // subscribers to match against.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22230).append(Integer.valueOf(userId)));
                finish();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // On failure the screen stays open and the member remains listed.
                AppHelper.processNetworkError(errCode, errMsg);
            }
        });
    }
}
