/*
 * Diagnostic screen that, when opened, inflates a lamp layout and logs the display's density,
 * resolution and one dimension resource. It also holds helpers for acting as a Bluetooth LE
 * peripheral: initBLE checks that the device can advertise and closes the screen when it cannot,
 * and createAdvertiseData builds an advertising payload.
 */
package com.dradafen.iot.view.my;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.DisplayMetrics;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class TestActivity extends BaseActionActivity {

    private BluetoothGattServer gattServer;
    private BluetoothManager mBluetoothManager;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;

    private BluetoothDevice bluetoothDevice;
    private BluetoothGattCharacteristic characterNotify;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swan_lamp);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        printfScreenParams();

    }

    private void initBLE() {
        // Three checks run in turn (LE feature, adapter, advertiser), and each failing one shows a
        // toast and finishes the activity.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "不支持BLE", Toast.LENGTH_LONG).show();
            finish();
        }
        mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {

            Toast.makeText(this, "蓝牙不支持", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Per the platform API this is null when peripheral mode is unsupported or Bluetooth is
        // off, and either case ends the screen.
        mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (mBluetoothLeAdvertiser == null) {
            Toast.makeText(this, "the device not support peripheral", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mBluetoothLeAdvertiser.stopAdvertising(new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
            }

            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
            }
        });
    }

    public AdvertiseData createAdvertiseData() {
        AdvertiseData.Builder mDataBuilder = new AdvertiseData.Builder();
        // The payload carries the device name, the transmit power and two bytes of service data
        // under a fixed service UUID; name and power both count against the small advertising size
        // limit.
        mDataBuilder.setIncludeDeviceName(true);
        mDataBuilder.setIncludeTxPowerLevel(true);
        ParcelUuid uuidInput = ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        mDataBuilder.addServiceData(uuidInput, new byte[]{0x01, 0x02});
        AdvertiseData mAdvertiseData = mDataBuilder.build();
        if (mAdvertiseData == null) {
            LogUtil.e(TAG,"mAdvertiseSettings == null");
        }
        return mAdvertiseData;
    }


    @Override
    protected void initListener() {
    }


    /**
     * getDimension returns the resource already converted to pixels for the current density, so
     * the logged margin changes with dm.density; the trailing text in that message is fixed, not
     * computed.
     */
    private void printfScreenParams(){
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        LogUtil.i(TAG, "dm.density=["+dm.density+"]  dm.densityDpi=["+dm.densityDpi +"]");
        LogUtil.i(TAG, "dm.widthPixels=["+dm.widthPixels+"]  dm.heightPixels=["+dm.heightPixels +"]");
        LogUtil.e(TAG, "lamp_h_margin = ["+  getResources().getDimension(R.dimen.lamp_h_night_onoff_margin_top)+"] h667dp=42dp  default=20dp");
    }

}
