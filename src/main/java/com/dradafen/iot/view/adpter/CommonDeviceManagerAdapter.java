/*
 * Presents devices grouped under title rows in one draggable list, choosing each row's layout from
 * itemType: 0 for a title, 1 for a device. Rows belong to a group through a shared titleId, and
 * checkTypeDevice expects each title to be followed directly by its devices. Tapping a title calls
 * checkTypeDevice, which sets the whole group at once. checkDevice toggles one device, then
 * recomputes its title's check from all devices in the group.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class CommonDeviceManagerAdapter extends BaseItemDraggableAdapter<CommonDeviceBean,BaseViewHolder> {
    /**
     * Controls only whether title rows show their check icon. Device rows ignore this flag.
     */
    boolean isCheckVisible = true;

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data) {
        super(data);
        init();
    }

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data, boolean isCheckVisible) {
        super(data);
        this.isCheckVisible = isCheckVisible;
        init();
    }

    /**
     * Runs in both constructors before any binding, because the multi-type delegate is what picks
     * the layout for each row.
     */
    private void init(){
        setMultiTypeDelegate(new MultiTypeDelegate<CommonDeviceBean>() {
            @Override
            protected int getItemType(CommonDeviceBean entity) {
                return entity.itemType;
            }
        });
        // 0: title row, 1: device row
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_condition_title)
                .registerItemType(1, R.layout.item_condition_device)
        ;

    }


    @Override
    protected void convert(BaseViewHolder helper, CommonDeviceBean item) {
        if (item.itemType == 0){
            helper.setText(R.id.item_title,item.itemName)
                    .setVisible(R.id.item_check,isCheckVisible)
                    .setImageResource(R.id.item_check,item.itemCheck?R.mipmap.ic_day_select:R.mipmap.ic_day_normal)
                    .addOnClickListener(R.id.item_check);
        }else if (item.itemType == 1) {
            // The title view inside a device row is hidden when AppHelper.isSYKJCustomApp()
            // returns true, and shown otherwise.
            helper.getView(R.id.item_title).setVisibility(AppHelper.isSYKJCustomApp() ? View.GONE : View.VISIBLE);
            helper.setText(R.id.item_hint,item.itemName)
                    .setImageResource(R.id.item_icon,item.itemIcon)
                    .setVisible(R.id.item_check,item.itemCheck);

        }

    }
    /**
     * Does nothing for a device row. For a title row, it flips the title's check and copies the
     * new value to each following row while titleId matches, starting with the title itself.
     * Example: a title at 3 with devices at 4 and 5, and another group starting at 6. Rows 3 to 5
     * get the new value, count is 3, and rows 3 to 5 are refreshed.
     */
    public void checkTypeDevice(int position) {
        CommonDeviceBean bean = getData().get(position);
        if (bean.itemType==0){
            boolean check = !bean.itemCheck;
            List<CommonDeviceBean> beans = getData();
            int count = 0;
            // The loop stops at the first row of another group, so any devices of this group
            // placed after that row are not changed.
            for (int i = position; i < beans.size(); i++) {
                CommonDeviceBean commonDeviceBean =  beans.get(i);
                if (bean.titleId==commonDeviceBean.titleId){
                    commonDeviceBean.itemCheck = check;
                    count++;
                }else{
                    break;
                }
            }
            notifyItemRangeChanged(position,count);
        }
    }
    /**
     * Toggles only device rows. The group's title is then set to true only if every device in the
     * group is checked.
     */
    public void checkDevice(int position) {
        CommonDeviceBean bean = getData().get(position);
        if (bean.itemType==1) {
            bean.itemCheck = !bean.itemCheck;
            notifyItemChanged(position);
            // This is -1 when no title has this titleId, and the title update is then skipped.
            int titlePos = getTitleIndex(bean.titleId);
            if (titlePos!=-1){
                CommonDeviceBean titleBean = getData().get(titlePos);
                titleBean.itemCheck  = isAllCheck(bean.titleId);
                notifyItemChanged(titlePos);
            }
        }
    }
    /**
     * Scans the whole list rather than only contiguous rows. It returns false as soon as one
     * device of the group is unchecked. It also returns false when the group has no devices, so an
     * empty group's title stays unchecked.
     */
    private boolean isAllCheck(int titleId){
        boolean isFindDevice = false;
        for (int i = 0; i < getData().size(); i++) {
            CommonDeviceBean bean = getData().get(i);
            if (titleId==bean.titleId && bean.itemType==1){
                if (bean.itemCheck){
                    isFindDevice= true;
                }else {
                    return false;
                }
            }
        }
        return isFindDevice;
    }
    /**
     * Returns the index of the first title row carrying this id, or -1 if there is none.
     */
    private int getTitleIndex(int titleId){
        for (int i = 0; i < getData().size(); i++) {
            CommonDeviceBean bean = getData().get(i);
            if (titleId == bean.titleId && bean.itemType==0){
                return i;
            }
        }
        return -1;
    }

}
