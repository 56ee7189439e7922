/*
 * Shows the lock's user list. initView inflates the layout, binds the refresh layout and the
 * RecyclerView, and sets a title with an add menu. initVariables then sets up a vertical
 * LockUserAdapter over mBeans, and initListener attaches an item click listener to that adapter.
 * onResume re-runs initDeviceInfo, and checkIsOffline checks the SDK cache for the controlled
 * device.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.lock.adapter.LockUserAdapter;
import com.dradafen.iot.view.device.lock.bean.LockUserBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DoorLockUserListActivity extends BaseControlActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;


    /**
     * 当前设备信息
     */
    protected DeviceState currentDeviceState;
    protected BaseDeviceManifest deviceManifest;
    protected String deviceName; //设备名称
    /**
     * Created in initVariables; initListener dereferences it, so initListener must run after
     * initVariables or it throws NullPointerException.
     */
    LockUserAdapter mAdapter;
    protected Handler settingHandler = new Handler(Looper.getMainLooper());
    /**
     * Backing list handed to the adapter; it starts empty, so the list shows no rows until items
     * are added.
     */
    List<LockUserBean> mBeans = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_user_list);
        ButterKnife.bind(this);
        // Uses setTitleAndMenu rather than setTitleBar, so the toolbar shows the add text in the
        // tb_menu view, which onViewClicked handles.
        setTitleAndMenu(getString(R.string.common_title_setting),getString(R.string.auto_page_add));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mAdapter = new LockUserAdapter(R.layout.item_list_lock_user, mBeans);
        // mRv is only bound by ButterKnife in initView, so initView must run before this line or
        // mRv is null.
        mRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRv.setAdapter(mAdapter);
    }

    private void initDeviceInfo() {

    }

    @Override
    protected void getDeviceStatus() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from initDeviceInfo is printed and swallowed, so the list screen still
        // resumes.
        try {
            initDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 是否在线状态
     *
     * @return true 离线
     */
    protected boolean checkIsOffline() {
        // Returns true with no toast when the cache has no model for this id, true with the
        // offline toast when the device is offline, and false only when it is cached and online.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(this.mIControlModel.getControlModelId());
        if (deviceModel == null) {
            return true;
        }
        if (!AppHelper.isDeviceOnLine(deviceModel)) {
            ToastUtils.show(getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingHandler.removeCallbacks(null);
    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * Runs when the toolbar menu text that initView sets to the add label is tapped.
     */
    @OnClick(R.id.tb_menu)
    public void onViewClicked() {

    }
}
