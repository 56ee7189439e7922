/*
 * Shows devices found by scanning, mixing Wi-Fi and BLE mesh results in one list. convert picks a
 * name and icon from the device model's manifest when one exists, and otherwise from the scan's
 * own pid and name. It can also size each row to a quarter of the screen width. updateData swaps
 * in fresh results for one wireless type and then sorts so Wi-Fi rows come before BLE mesh rows.
 * The getters filter the current data by type.
 */
package com.dradafen.iot.view.adpter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.smart.manager.cmd.type.WirelessType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ScanDeviceAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {

    public static final int DEVICE_WIFI = 0;
    public static final int DEVICE_BLE = 1;

    /**
     * When true, convert resizes each bound row, so set it before the list is drawn.
     */
    private boolean isCalculate;

    public ScanDeviceAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }

    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }

    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {
        //获取在线设备名称
        if (null != item.getAbstractDevice()) {
            // The model string is the key for the manifest lookup and for that manifest's name and
            // icon lookups.
            String pid = item.getAbstractDevice().getDeviceModel();
            //设备厂商Manifest
            AbstractDeviceManifest abstractDeviceManifest = MiotManager.getInstance().getManifest(pid);
            // With no manifest for the model, the row uses the scan's own pid and name.
            if (abstractDeviceManifest == null) {
                helper.setText(R.id.item_title, item.getDeviceName())
                        .setImageResource(R.id.item_icon, IconManager.getDeviceIcon(item.getPid(), 2));
            } else {
                // Name and icon come back as resource ids, so setText here resolves a string
                // resource rather than showing a number.
                int productName = abstractDeviceManifest.getDeviceConfig().getDeviceProductName(pid);
                int productIcon = abstractDeviceManifest.getDeviceConfig().getDeviceIcon(pid);
                helper.setText(R.id.item_title, productName)
                        .setImageResource(R.id.item_icon, productIcon);
            }
        } else {
            // Devices without an abstract device use the same pid-based icon and scan name as the
            // no-manifest case.
            int productIcon = IconManager.getDeviceIcon(item.getPid(), 2);
            helper.setText(R.id.item_title, item.getDeviceName())
                    .setImageResource(R.id.item_icon, productIcon);
        }

        if (isCalculate) {
            ViewGroup.LayoutParams parm = helper.itemView.getLayoutParams();
            // Example: on a 1080-pixel-wide screen each row becomes 270 pixels wide.
            parm.width = ScreenUtils.getScreenWidth(App.getApp()) / 4;
        }
    }

    /**
     * Keeps every result of the other wireless types, appends the new list, and sorts.
     * Collections.sort is stable, so order within each type holds. Example: data [W1, B1] updated
     * for BLE mesh with [B2, B3] becomes [W1, B2, B3].
     */
    public synchronized void updateData(WirelessType wirelessType, List<GTScanResult> scanResults) {
        Iterator<GTScanResult> iterator = getData().iterator();
        List<GTScanResult> gtScanResults = new ArrayList<>();
        while (iterator.hasNext()) {
            GTScanResult gtScanResult = iterator.next();
            if (gtScanResult.wirelessType != wirelessType) {
                gtScanResults.add(gtScanResult);
            }
        }
        gtScanResults.addAll(scanResults);
        Collections.sort(gtScanResults, new CompareType());
        // setNewData replaces the adapter's list with this new one and redraws.
        setNewData(gtScanResults);
    }

    /**
     * Returns a new list, so removing from it does not touch the adapter data.
     */
    public List<GTScanResult> getWifiDevice() {
        Iterator<GTScanResult> iterator = getData().iterator();
        List<GTScanResult> gtScanResults = new ArrayList<>();
        while (iterator.hasNext()) {
            GTScanResult gtScanResult = iterator.next();
            if (gtScanResult.wirelessType == WirelessType.WIFI) {
                gtScanResults.add(gtScanResult);
            }
        }
        return gtScanResults;
    }

    public List<GTScanResult> getBleDevice() {
        Iterator<GTScanResult> iterator = getData().iterator();
        List<GTScanResult> gtScanResults = new ArrayList<>();
        while (iterator.hasNext()) {
            GTScanResult gtScanResult = iterator.next();
            if (gtScanResult.wirelessType == WirelessType.BLE_MESH) {
                gtScanResults.add(gtScanResult);
            }
        }
        return gtScanResults;
    }

    /**
     * Appends at the end without sorting, so a BLE mesh device can end up before a later Wi-Fi one
     * until the next updateData.
     */
    public void appendData(GTScanResult gtScanResult) {
        addData(gtScanResult);
        notifyDataSetChanged();
    }


    class CompareType implements Comparator<GTScanResult> {

        @Override
        public int compare(GTScanResult o1, GTScanResult o2) {
            // A Wi-Fi/BLE-mesh pair in that order compares as -1 and the reverse as 1. Every other
            // pair compares as equal.
            if (o1.wirelessType == WirelessType.WIFI && o2.wirelessType == WirelessType.BLE_MESH) {
                return -1;
            }
            if (o1.wirelessType == WirelessType.BLE_MESH && o2.wirelessType == WirelessType.WIFI) {
                return 1;
            }
            return 0;
        }
    }
}
