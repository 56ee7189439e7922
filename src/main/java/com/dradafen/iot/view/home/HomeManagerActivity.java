/*
 * Lists the user's homes and keeps that list current. The adapter is filled from
 * AppHelper.getHomeBeanList2() and refilled with a fresh list whenever one of a fixed set of
 * event-bus codes arrives. On start the activity asks the SDK for the home list, and on success
 * posts two event codes. Tapping a home of type 1 opens its details screen with the home id. The
 * title-bar menu opens the add-home screen, and the back button closes this one.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.FamilyMgrAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description:家庭管理页面
 * </p>
 */
public class HomeManagerActivity extends BaseActionActivity {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    /**
     * Built in initVariables and refilled by onEventMainThread, so it must exist before any event
     * arrives.
     */
    FamilyMgrAdapter mFamilyMgrAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_manager);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.home_manage_page_title), getString(R.string.home_manage_add));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Uses rv, which is bound in initView, so initView has to have run before this point.
        mFamilyMgrAdapter = new FamilyMgrAdapter(AppHelper.getHomeBeanList2());
        rv.setLayoutManager(new CustomLinearLayoutManager(this));
        rv.setAdapter(mFamilyMgrAdapter);
    }

    @Override
    protected void initListener() {
        //根据用户拉取自己家庭信息
        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> models) {
                // The returned models are not rendered here. Code 10006 is also one this activity
                // handles, so its own subscriber reloads the adapter from AppHelper.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
            }
            @Override
            public void onError(String errorCode, String error) {

            }
        });
        //item点击逻辑
        mFamilyMgrAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item can be null, for example when the position no longer matches the data after
            // a refill, so taps on such rows are ignored.
            HomeBean homeBean = (HomeBean) adapter.getItem(position);
            if (homeBean == null) return;
            // Only type 1 rows open details. Rows of any other type do nothing on click.
            if (homeBean.getType() == 1) {
                Intent intent = new Intent(HomeManagerActivity.this, HomeDetailsActivity.class);
                // The id travels under the "homeId" key. HomeQRCodeActivity, HomeWallPagerActivity
                // and MemberAddActivity read their home id from this same key.
                intent.putExtra("homeId", homeBean.getHomeModel().getHomeId());
                startActivity(intent);
            }
        });
    }
    /**
     * 添加家庭
     */
    private void addHome() {
        startActivity(HomeAddActivity.class);
    }


    /**
     * Runs on the main thread, so it can touch the adapter directly. Each listed code rebuilds the
     * whole list from AppHelper, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        switch (eventMsg.what) {
            case 10002:
            case 10006:
            case 22031:
            case 22229:
            case 22225:
            case 22226:
                mFamilyMgrAdapter.setNewData(AppHelper.getHomeBeanList2());
                break;
        }
    }

    /**
     * One handler serves both title-bar buttons, choosing by view id.
     */
    @OnClick({R.id.tb_menu, R.id.tb_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_menu:
                addHome();
                break;
        }
    }

}
