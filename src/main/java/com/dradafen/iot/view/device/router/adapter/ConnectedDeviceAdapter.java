/*
 * Shows a two-level expandable list in which ConnectBean rows are group titles and
 * ConnectDeviceBean rows are the devices under them. Clicking a title expands or collapses it and
 * records the new state in subExpandedList, keyed by the group's own index rather than its adapter
 * position. When setNewData replaces the list, every group recorded as expanded is opened again,
 * so a refresh keeps what the user had open. Device rows show the name, the band with the MAC
 * address, and the two speeds, plus an allow-connect button that the adapter reports as a child
 * click.
 */
package com.dradafen.iot.view.device.router.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.device.router.bean.ConnectBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectedDeviceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values are passed to addItemType to choose each row's layout, so they must equal what
     * the beans return from getItemType.
     */
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_DEVICE = 1;

    // Group index -> expanded state, restored after new data is set
    Map<Integer, Boolean> subExpandedList = new HashMap<>();


    public ConnectedDeviceAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(ITEM_TITLE, R.layout.item_connect_device_title);
        addItemType(ITEM_DEVICE, R.layout.item_connect_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == ITEM_TITLE) {
            final ConnectBean connectBean = (ConnectBean) item;
            helper.setText(R.id.item_name, connectBean.getTitle());
            // A title without sub-items gets resource 0, which clears the icon; otherwise the icon
            // reflects the current expanded state.
            if (connectBean.getSubItems() == null) {
                helper.setImageResource(R.id.item_icon, 0);
            } else {
                helper.setImageResource(R.id.item_icon, connectBean.isExpanded() ? R.mipmap.ic_collapse : R.mipmap.ic_expanded);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = connectBean.getIndex();
                    // The position is looked up at click time because expanding or collapsing an
                    // earlier group shifts the positions of every row after it.
                    int pos = getRealIndex(connectBean.getIndex());

                    LogUtil.d(TAG, "onClick() called with: pos = [" + pos + "]");

                    if (connectBean.isExpanded()) {
                        collapse(pos, false);

                        // Stored by group index so the state still matches after setNewData, when
                        // positions may differ.
                        subExpandedList.put(index,false);
                    } else {
                        expand(pos, false);

                        subExpandedList.put(index,true);
                    }

                }
            });
        } else if (item.getItemType() == ITEM_DEVICE) {
            final ConnectDeviceBean connectDeviceBean = (ConnectDeviceBean) item;
            helper.setText(R.id.item_name, connectDeviceBean.getDevName());
            String accessType;
            // An access type of 1 is labelled 5Ghz, and any other value 2.4Ghz.
            if (connectDeviceBean.getAccessType() == 1) {
                accessType = "[5Ghz]";
            } else {
                accessType = "[2.4Ghz]";
            }
            helper.setText(R.id.item_hint, accessType + connectDeviceBean.getDevMac());
            helper.setText(R.id.item_upload_speed, connectDeviceBean.getUsrate() + "kbps");
            helper.setText(R.id.item_download_speed, connectDeviceBean.getDsrate() + "kbps");
            helper.addOnClickListener(R.id.item_allow_connect);
            // Blacklisted devices (1) show only the allow button; the speeds appear only when
            // blacklist is 0 and online is 1.
            helper.setVisible(R.id.item_allow_connect, connectDeviceBean.getBlacklist() == 1);
            helper.setVisible(R.id.item_upload_speed, connectDeviceBean.getBlacklist() == 0 && connectDeviceBean.getOnline() == 1);
            helper.setVisible(R.id.item_download_speed, connectDeviceBean.getBlacklist() == 0 && connectDeviceBean.getOnline() == 1);
        }

    }

    // Adapter position of the group title with the given index, or 0 if none
    private int getRealIndex(int index) {
        // A linear scan over the current data that returns the first title with a matching index,
        // or 0 when none matches.
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity itemEntity = getData().get(i);
            if (itemEntity instanceof ConnectBean) {
                ConnectBean connectBean = (ConnectBean) itemEntity;
                if (connectBean.getIndex() == index) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void setNewData(List<MultiItemEntity> data) {
        super.setNewData(data);
        // getRealIndex runs again on every pass, so positions already shifted by an earlier expand
        // are taken into account; a failure for one group is printed and the loop moves on.
        for (Map.Entry<Integer, Boolean> entry : subExpandedList.entrySet()) {
            if (entry.getValue()) {
                try {
                    expand(getRealIndex(entry.getKey()), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
