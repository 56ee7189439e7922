/*
 * Lists a group's devices, each with its name, room name and icon, and lets the user reorder them
 * by dragging a handle. Touching a row's handle starts a drag through the ItemTouchHelper supplied
 * with setItemTouchHelper. The touch helper's position callbacks then swap or remove entries in
 * the backing list and notify the RecyclerView.
 */
package com.dradafen.iot.view.device.show;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupDeviceSortAdapter extends RecyclerView.Adapter<GroupDeviceSortAdapter.MyHolder>
        implements ItemTouchHelperCallbackImpl.OnItemPositionListener {

    /**
     * The caller's list is used directly rather than copied, so swaps and removals here change the
     * caller's list too; a null argument gives an empty list instead.
     */
    private List<ItemBean> mCardBeans;

    /**
     * Must be set through setItemTouchHelper; while it is null, touching the handle starts no
     * drag.
     */
    ItemTouchHelper mItemTouchHelper;

    public GroupDeviceSortAdapter(List<ItemBean> beans) {
        mCardBeans = beans == null ? new ArrayList<>() : beans;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sort_show_device,
                viewGroup, false));
    }

    /**
     * 获取该列表共有多少个item
     *
     * @return the number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return mCardBeans.size();
    }

    /**
     * 将数据设置到holder中。
     *
     * @param myHolder the ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        // Each entry's model is cast to DeviceModel. Any exception, such as a failed cast, is
        // printed and leaves the row's views unchanged.
        try {
            ItemBean item = mCardBeans.get(position);
            if (item == null) return;
            DeviceModel deviceModel = (DeviceModel) item.model;
            String pid = deviceModel.getProductId();
            String itemTitle = AppHelper.getDeviceName(deviceModel);
            String itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
            int icon = IconManager.getDeviceIcon(pid, 2);

            myHolder.title.setText(itemTitle);
            myHolder.hint.setText(itemHint);
            myHolder.deviceIcon.setImageResource(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    protected class MyHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView title, hint;
        public ImageView drag, deviceIcon;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_name);
            hint = (TextView) itemView.findViewById(R.id.item_hint);
            drag = (ImageView) itemView.findViewById(R.id.item_sort);
            deviceIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            drag.setOnTouchListener(this);
        }

        /**
         * A press on the handle starts dragging this holder. It returns false so the touch is not
         * consumed and keeps passing on to other handlers.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mItemTouchHelper != null) {
                    mItemTouchHelper.startDrag(this);
                }
            }
            return false;
        }
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        Collections.swap(mCardBeans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int position) {
        mCardBeans.remove(position);
        notifyItemRemoved(position);
    }

    public ItemTouchHelper getItemTouchHelper() {
        return mItemTouchHelper;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }
}
