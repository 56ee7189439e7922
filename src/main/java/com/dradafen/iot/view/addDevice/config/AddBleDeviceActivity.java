/*
 * Lets the user choose how a Bluetooth device is added: directly over Bluetooth or through an
 * existing gateway. initView inflates and binds the layout before initVariables uses the bound
 * views to hide the direct option for some device manifests. The direct path first makes sure
 * Bluetooth is on, asking the system to enable it under request code 1000. onActivityResult then
 * resumes with the same screen choice the click would have made. Both paths pass the shared
 * mAddDeviceParams to the next screen under the "AddDeviceParams" extra.
 */
package com.dradafen.iot.view.addDevice.config;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;

public class AddBleDeviceActivity extends BaseAddDeviceActivity {

    @BindView(R.id.si_direct)
    SettingItem mSiDirect;
    @BindView(R.id.si_gateway)
    RelativeLayout mSiGateway;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ble);
        // The @BindView fields are looked up in the layout set just above, so binding has to come
        // after setContentView.
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_page_title));

        // An unknown pid gives a null manifest; both checks below then fail, since instanceof is
        // false for null, and the direct row stays visible.
        AbstractDeviceManifest manifest = AppHelper.getDeviceManifest(mAddDeviceParams.getPid());
        // Hiding the direct row leaves the gateway row as the only choice for these devices.
        if(manifest != null && manifest.getDeviceConfig().isLowPowerDevice && !manifest.isRemoteControlDevice()){ //低功耗设备流程
            mSiDirect.setVisibility(View.GONE);
        } else if (manifest instanceof IlluminationSensorManifest) { //光照传感器除了手动添加不支持其他配网方式
            mSiDirect.setVisibility(View.GONE);
        }

        // The styling is applied whether or not the row was hidden above.
        mSiDirect.setBackgroundResouce(R.mipmap.ic_item_white_bg);
        mSiDirect.setIconWidth(38);
        mSiDirect.setMaxWidthOfTitle(200);
    }

    @Override
    protected void initListener() {
    }


    @OnClick({R.id.si_direct, R.id.si_gateway})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_direct:

                /* 防暴力点击 */
                if (ButtonFastUtil.isFastDoubleClick(view.getId()))
                    return;

                // When Bluetooth is off, the system enable prompt is shown and this click ends
                // here; the flow picks up again in onActivityResult under request code 1000.
                if (!PermissionUtils.checkBluetooth()) {
                    Intent mIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(mIntent, 1000);
                    return;
                }

                Intent intent;
                // With no advertising device in the params, the device must first be found by
                // scanning; otherwise that advertised device goes straight to configuration.
                if (mAddDeviceParams.getAdvertisingDevice() == null) {
                    intent = AppHelper.getAddDeviceIntent(this, ScanMeshDeviceActivity.class);
                } else {
                    intent = AppHelper.getAddDeviceIntent(this, AddMeshBleConfigActivity.class);
                }
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
                break;
            case R.id.si_gateway:

                /* 防暴力点击 */
                if (ButtonFastUtil.isFastDoubleClick(view.getId()))
                    return;

                // With no gateway available, the dialog's OK button closes this screen and opens
                // AddDeviceNewActivity instead of the gateway picker.
                if (AppHelper.getGatewayDevices().size() == 0) {
                    final AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(this, getString(R.string.x0538), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            Intent intent = new Intent(AddBleDeviceActivity.this, AddDeviceNewActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                    dialog.getOkTextView().setText(R.string.x0539);
                } else {
                    Intent gatewayIntent = AppHelper.getAddDeviceIntent(this, SelectGatewayDeviceActivity.class);
                    gatewayIntent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(gatewayIntent);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only a successful enable for request 1000 continues. If the user declines, they stay on
        // this screen. The branching repeats the direct-click choice without the fast-click check.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (mAddDeviceParams.getAdvertisingDevice() == null) { // 通过名称连接设备
                Intent intent = AppHelper.getAddDeviceIntent(this, ScanMeshDeviceActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
            } else {  // 通过广播时的mac地址连接设备
                Intent intent = AppHelper.getAddDeviceIntent(this, AddMeshBleConfigActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
            }
        }
    }

}
