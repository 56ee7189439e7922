/*
 * A plain RecyclerView adapter for reordering shows by dragging. Touching a row's sort handle asks
 * the ItemTouchHelper given to setItemTouchHelper to start a drag. The helper's callback then
 * calls onItemSwap to reorder the list. Afterwards the getItemIds variants read the list in its
 * new order.
 */
package com.dradafen.iot.view.device.show.adapter;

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
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.iot.view.device.show.bean.ShowBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowSortAdapter extends RecyclerView.Adapter<ShowSortAdapter.MyHolder>
        implements ItemTouchHelperCallbackImpl.OnItemPositionListener {

    ItemTouchHelper mItemTouchHelper;
    /**
     * Holds the caller's list reference itself, so swaps and removals here change that same list.
     */
    private List<ItemBean> mCardBeans;



    public ShowSortAdapter(List<ItemBean> cardBeans) {
        // A null list becomes an empty one, so getItemCount and the id getters work without data.
        mCardBeans = cardBeans == null ? new ArrayList<>() : cardBeans;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_show, parent, false));
    }

    @Override
    public int getItemCount() {
        return mCardBeans.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // A failure while binding is only printed, which leaves the row partly filled.
        try {
            ItemBean itemBean = mCardBeans.get(position);
            holder.title.setText(itemBean.itemTitle);
            holder.drag.setVisibility(View.VISIBLE);
            holder.deviceIcon.setImageResource(itemBean.itemIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        // Swapping the two entries keeps the data in step with the moved view, which
        // notifyItemMoved animates.
        Collections.swap(mCardBeans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int pos) {
        // Removes the entry at pos and notifies the view so the row leaves the list.
        mCardBeans.remove(pos);
        notifyItemRemoved(pos);
    }

    protected class MyHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView title, hint;
        public ImageView deviceIcon, drag;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_name);
            drag = (ImageView) itemView.findViewById(R.id.item_sort);
            deviceIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            drag.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A drag starts on touch down; with no helper set, the touch is ignored. Returning
            // false leaves the event unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mItemTouchHelper != null) {
                    mItemTouchHelper.startDrag(MyHolder.this);
                }
            }
            return false;
        }
    }

    public ItemTouchHelper getItemTouchHelper() {
        return mItemTouchHelper;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
    }

    public int[] getItemIds() {
        int[] a = new int[mCardBeans.size()];
        for (int i = 0; i < mCardBeans.size(); i++) {
            // Every model must be a ShowBean, or the cast throws ClassCastException.
            ShowBean showBean = (ShowBean) mCardBeans.get(i).model;
            a[i] = showBean.getShowId();
        }
        return a;
    }

    public int[] getItemIds2() {
        int[] a = new int[mCardBeans.size()];
        for (int i = 0; i < mCardBeans.size(); i++) {
            a[i] = mCardBeans.get(i).id;
        }
        return a;
    }

    /**
     * Keeps the full long idLong values in current order, unlike the int variants.
     */
    public long[] getItemIds3() {
        long[] a = new long[mCardBeans.size()];
        for (int i = 0; i < mCardBeans.size(); i++) {
            a[i] = mCardBeans.get(i).idLong;
        }
        return a;
    }
}
