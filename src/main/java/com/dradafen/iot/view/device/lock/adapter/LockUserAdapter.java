/*
 * Drag-capable list adapter over LockUserBean items, inflating each row from the layout id given
 * to the constructor; the data list may be null, as its annotation allows.
 */
package com.dradafen.iot.view.device.lock.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.view.device.lock.bean.LockUserBean;

import java.util.List;

public class LockUserAdapter extends BaseItemDraggableAdapter<LockUserBean,BaseViewHolder> {

    public LockUserAdapter(@LayoutRes int layoutResId, @Nullable List<LockUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockUserBean item) {

    }
}
