/*
 * Lets the user choose which gateway the new device is added through. The list holds only gateways
 * the user administers, and offline ones appear as disabled items that cannot be checked. A tip
 * appears when no gateway is online. Checking an enabled item enables Next. Next flags the
 * add-device params for gateway configuration, stores the checked gateway id, and passes them on
 * to AddWifiDeviceRecoveryActivity.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.Gateway2Adapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class SelectGatewayDeviceActivity extends BaseAddDeviceActivity {

    Gateway2Adapter mAdapter;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_gateway);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.add_device_select_gateway));
    }

    @Override
    protected void initVariables() {
        mAdapter = new Gateway2Adapter(getItemBeans());
        // Spaces list items with a 15dp bottom gap, converted to pixels for this screen's density.
        rvDevice.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 15.0F)));
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(mAdapter);
        // isAllOffline scans the full gateway list, not the admin-filtered one. With no gateways
        // at all it returns true, so the tip is shown.
        tvTip.setVisibility(isAllOffline() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position);
                // Taps on offline items do nothing, leaving both the check and the Next button
                // state unchanged.
                if (itemBean.itemEnable) {
                    mAdapter.setCheck(position);
                    // A check position of -1 means nothing is selected.
                    btNext.setEnabled(mAdapter.getCheckPosition() != -1);
                }
            }
        });
    }

    @OnClick(R.id.bt_next)
    public void onViewClicked(View view) {
        // Repeat taps inside the fast-click window are dropped, so the next activity is not
        // started twice.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.bt_next:
                // Without a selection, Next does nothing.
                if (mAdapter.getCheckPosition() != -1) {
                    Intent intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
                    // These setters change this activity's own params object, which is then passed
                    // under the "AddDeviceParams" extra to the next screen.
                    mAddDeviceParams.setGatewayConfigBleDevice(true);
                    mAddDeviceParams.setSelectGatewayId(mAdapter.getCheckDeviceId());
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                }
                break;
        }
    }

    private List<ItemBean> getItemBeans() {
        List<DeviceModel> gatewayList = AppHelper.getGatewayDevices();
        List<ItemBean> itemBeanList = new ArrayList<>();
        for (DeviceModel deviceModel : gatewayList) {
            // Gateways the user does not administer are left out of the list entirely.
            if (!deviceModel.isAdmin()) continue;
            ItemBean itemBean = new ItemBean();
            itemBean.id = deviceModel.getDeviceId();
            // The icon is looked up by product id together with the variant argument 2.
            itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
            itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
            // The online state becomes the enabled flag, which the click listener checks before
            // allowing selection.
            itemBean.itemEnable = AppHelper.isDeviceOnLine(deviceModel);
            itemBeanList.add(itemBean);
        }
        return itemBeanList;
    }

    private boolean isAllOffline() {
        List<DeviceModel> gatewayList = AppHelper.getGatewayDevices();
        for (DeviceModel deviceModel : gatewayList) {
            if (AppHelper.isDeviceOnLine(deviceModel)) {
                return false;
            }
        }
        return true;
    }

}
