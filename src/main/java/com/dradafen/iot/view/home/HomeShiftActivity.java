/*
 * Lets the user hand home administration over to another member. The member list and home id
 * arrive as a MemberData extra. The list is filtered to exclude the super admin, and tapping a row
 * marks it as the single choice. The menu button asks for confirmation. After that, setHomeAdmin
 * is called with the chosen user and the home. On success, event 22231 is posted and the screen
 * closes. On error, the progress dialog is dismissed and the error is passed to AppHelper.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.HomeShiftAdapter;
import com.dradafen.iot.view.home.adapter.MemberData;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Description:空间移交
 * </p>
 */
public class HomeShiftActivity extends BaseActionActivity {


    @BindView(R.id.rv)
    RecyclerView mRv;
    private HomeShiftAdapter mShiftAdapter;
    /**
     * Read from the "selectData" extra. getItemBean iterates its list, so the intent must carry
     * it.
     */
    private MemberData memberData;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0627), getString(R.string.common_btn_sure));
    }

    @Override
    protected void initVariables() {
        memberData = (MemberData) getIntent().getSerializableExtra("selectData");
        // Adapter positions refer to the filtered list from getItemBean, not to memberData's list.
        mShiftAdapter = new HomeShiftAdapter(R.layout.item_home_shift, getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mShiftAdapter);
    }

    /**
     * Keeps every member whose type is not HOME_SUPER_ADMIN. For example, three members with one
     * super admin give two rows.
     */
    private List<MemberInfo> getItemBean() {
        List<MemberInfo> itemBeans = new ArrayList<>();
        for (MemberInfo m : memberData.getList()) {
            if (m.getUserType() != Constant.HOME_SUPER_ADMIN) {
                itemBeans.add(m);
            }
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        // The adapter records the tapped position as its checked row.
        mShiftAdapter.setOnItemClickListener((adapter, view, position) ->
                mShiftAdapter.setCheck(position));
    }


    /**
     * The handler is bound to the menu button. The transfer only starts from the dialog's click
     * listener.
     */
    @OnClick(R.id.tb_menu)
    public void onClick() {
        new AlertMsgDialog(mContext, getString(R.string.x0641), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row is checked, and then confirming does nothing.
                if (mShiftAdapter.getCheckPosition() != -1) {
                    showProgress(R.string.global_tip_modify_ing);
                    // The checked position indexes the filtered list, so it gives the member shown
                    // on that row.
                    MemberInfo memberInfo = mShiftAdapter.getItem(mShiftAdapter.getCheckPosition());
                    SYSdk.getHomeInstance().setHomeAdmin(memberInfo.getUserId(),memberData.getHid(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // Event 22231 is posted before the screen closes, so other screens can
                            // react to the role change.
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22231));
                            dismissProgress();
                            finish();
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, error);
                        }
                    });
                }
            }
        }).show();
    }
}
