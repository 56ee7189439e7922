/*
 * A form for adding a member to a home by account and display name. The home id comes from the
 * intent, and the screen closes if that home is not cached. Only a super admin sees the toggle
 * that switches the new member's role between member and admin. Saving checks the inputs, calls
 * addHomeShareMember with the chosen role, posts event 22231 and closes. The screen also closes
 * when a 10006 event shows the home has been removed.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description:添加成员页面
 * </p>
 */
public class MemberAddActivity extends BaseActionActivity implements TextWatcher {

    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tv_name)
    SuperEditText mTvName;
    @BindView(R.id.tv_desp)
    TextView mTvDesp;
    @BindView(R.id.iv_admin)
    ImageView mIvAdmin;
    @BindView(R.id.rl_admin)
    RelativeLayout mRlAdmin;
    @BindView(R.id.item_auth_desp)
    TextView mItemAuthDesp;
    @BindView(R.id.tv_account)
    SuperEditText mTvAccount;
    /**
     * Defaults to 0, which initVariables also uses as the fallback when the intent has no
     * "homeId".
     */
    private int homeId;
    private HomeModel mHomeModel;
    /**
     * Starts as HOME_MEMBER. Only the iv_admin click changes it, and save sends it.
     */
    private int userType =Constant.HOME_MEMBER;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        homeId = getIntent().getIntExtra("homeId", homeId);
        mHomeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        // A home missing from the cache ends the screen before the title or inputs are set up.
        if (mHomeModel == null) {
            finish();
            return;
        }
        setTitleAndMenu(getString(R.string.detail_family_page_add_member), getString(R.string.common_btn_save));
        // For users who are not super admins, the toggle and its description are hidden. userType
        // then stays HOME_MEMBER.
        if (!mHomeModel.isSuperAdmin()) {
            mRlAdmin.setVisibility(View.GONE);
            mItemAuthDesp.setVisibility(View.GONE);
        }
        // Both fields share the same CustomInputFilter.
        mTvName.getEdContent().setFilters(new InputFilter[]{new CustomInputFilter()});
        mTvAccount.getEdContent().setFilters(new InputFilter[]{new CustomInputFilter()});

        mTvName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE| 32);
        // setSingleLine(false) lets long input wrap onto further lines. The same is done for the
        // account field below.
        mTvName.getEdContent().setSingleLine(false);
        mTvAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE| 32);
        mTvAccount.getEdContent().setSingleLine(false);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void save() {
        String name = mTvName.getEditText();
        // The name must have between 1 and 30 characters. A 31-character name gets the range toast
        // and no request is sent.
        if (TextUtils.isEmpty(name) || name.length() > 30) {
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.detail_family_page_input_name);
            return;
        }

        // The account is only checked for being non-empty before it is sent.
        String account = mTvAccount.getEditText();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.detail_family_page_input_email);
            return;
        }

        showProgress(R.string.share_device_page_adding);
        // userType decides whether the new member is added as a member or as an admin.
        SYSdk.getMemberInstance().addHomeShareMember(homeId, account, name, userType, new ResultCallBack<SharedDeviceResult>() {
            @Override
            public void onSuccess(SharedDeviceResult deviceResult) {
                dismissProgress();
                // Event 22231 is posted before the success toast and before closing, so other
                // screens can refresh their member lists.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22231));
                ToastUtils.show(R.string.share_device_page_add_success);
                finish();
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        switch (eventMsg.what) {
            case 10006:
                // On 10006, the screen closes if the home is no longer in the cache.
                if (SYSdk.getCacheInstance().getHomeForId(homeId) == null) {
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.tb_menu, R.id.iv_admin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
            case R.id.iv_admin:
                // Each tap flips between HOME_MEMBER and HOME_ADMIN. The open icon stands for
                // admin and the closed icon for member.
                userType = userType == Constant.HOME_MEMBER ? Constant.HOME_ADMIN : Constant.HOME_MEMBER;
                mIvAdmin.setImageResource(userType == Constant.HOME_MEMBER ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
        }
    }
}
