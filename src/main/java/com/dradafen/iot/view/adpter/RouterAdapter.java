/*
 * Shows Wi-Fi scan results as rows holding the network name and a strength icon picked from the
 * scan's signal level.
 */
package com.dradafen.iot.view.adpter;

import android.net.wifi.WifiManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.scan.GTScanResult;

import java.util.List;

public class RouterAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {

    public RouterAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {
        helper.setText(R.id.tv_wifi, item.ssid);
        helper.setImageResource(R.id.iv_wifi, getWifiSignalLevel(item.level));
    }

    /**
     * Empties the adapter's own list in place and redraws, so any outside holder of that same list
     * sees it emptied too.
     */
    public void cleanData() {
        getData().clear();
        notifyDataSetChanged();
    }


    public int getWifiSignalLevel(int wifiSignalLevel) {
        // WifiManager.calculateSignalLevel maps the raw level into buckets 0 to 4. The two weakest
        // buckets share the first icon, so four icons cover five levels.
        switch (WifiManager.calculateSignalLevel(wifiSignalLevel, 5)) {
            case 0:
                return R.mipmap.ic_wifi_1;
            case 1:
                return R.mipmap.ic_wifi_1;
            case 2:
                return R.mipmap.ic_wifi_2;
            case 3:
                return R.mipmap.ic_wifi_3;
            case 4:
                return R.mipmap.ic_wifi_4;
            default:
                return R.mipmap.ic_wifi_4;
        }
    }
}
