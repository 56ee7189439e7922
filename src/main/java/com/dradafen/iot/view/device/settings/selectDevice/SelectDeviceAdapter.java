/*
 * Binds the rows of a draggable device-selection list: each SelectData row shows its name, room
 * and icon, and offline rows get a red prefix and are marked disabled. The check mark and
 * background depend on AppHelper.isNvcApp() and, in that case, on the device status cached in
 * SYSdk. checkDevice toggles one row in place. The count, all-checked and id helpers scan whatever
 * list the adapter currently holds.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.graphics.Color;
import android.text.Html;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdapter extends BaseItemDraggableAdapter<SelectData, BaseViewHolder> {

    public SelectDeviceAdapter(List<SelectData> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectData item) {
        String name = item.getDeviceName();
        int deviceImg;
        // Model type 2 asks IconManager for icon variant 2, and every other type asks for variant
        // 1.
        if (item.getModelType() == 2) {
            deviceImg = IconManager.getDeviceIcon(item.getPid(), 2);
        } else {
            deviceImg = IconManager.getDeviceIcon(item.getPid(), 1);
        }
        helper.setText(R.id.item_title, name)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getRid()))
                .setImageResource(R.id.item_icon, deviceImg);
        // The title is rebuilt as HTML from a red "[offline]" prefix followed by the name. The
        // disabled flag is only ever set here, never cleared, and the fragment's click handler
        // reads it to refuse checking.
        if (item.isOffline()) {
            String prefix = AppHelper.getRedString("[" + App.getApp().getString(R.string.device_status_offline) + "]");
            String realName = prefix + name;
            helper.setText(R.id.item_title, Html.fromHtml(realName));
            item.setDisable(true);
        }
        if (AppHelper.isNvcApp()) {
            // The device is looked up by modelId in the SDK cache on every bind. Status 1 shows
            // the toggle on a white background. Any other status hides the toggle, shows the hint
            // and greys the row.
            int deviceStatus = SYSdk.getCacheInstance().getDeviceForId(item.getModelId()).getDeviceStatus();
            if (deviceStatus == 1) {
                helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                helper.setVisible(R.id.item_check, true);
                helper.setVisible(R.id.item_check_hint, false);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            } else {
                helper.setVisible(R.id.item_check, false);
                helper.setVisible(R.id.item_check_hint, true);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            }
        } else {
            // Outside that app the toggle is always shown, and the background turns grey only for
            // rows flagged disabled.
            helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            if (item.getDisable()) {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            } else {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            }
        }
    }

    /**
     * Out-of-range positions are ignored. In the Nvc app only rows whose cached status is 1 can
     * flip. notifyItemChanged redraws just that row.
     */
    public void checkDevice(int position) {
        if (getData().size() > position) {
            if (AppHelper.isNvcApp()) {
                int deviceStatus = SYSdk.getCacheInstance().getDeviceForId(getData().get(position).getModelId()).getDeviceStatus();
                if (deviceStatus == 1) {
                    getData().get(position).setCheck(!getData().get(position).isCheck());
                    notifyItemChanged(position);
                }
            } else {
                getData().get(position).setCheck(!getData().get(position).isCheck());
                notifyItemChanged(position);
            }
        }
    }


    public boolean isCheckAll() {
        // An empty list counts as all checked, because 0 equals 0.
        return getCheckSize() == getData().size();
    }

    public void setCheckAll(boolean isCheckAll) {
        for (SelectData device : getData()) {
            device.setCheck(isCheckAll);
        }
        // Every row's flag changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public int getCheckSize() {
        int size = 0;
        for (SelectData device : getData()) {
            if (device.isCheck) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * Collects the modelId of each checked row in list order into a new list.
     */
    public List<Integer> getCheckDidList() {
        List<Integer> deviceIdList = new ArrayList<>();
        for (SelectData device : getData()) {
            if (device.isCheck) {
                deviceIdList.add(device.getModelId());
            }
        }
        return deviceIdList;
    }

}
