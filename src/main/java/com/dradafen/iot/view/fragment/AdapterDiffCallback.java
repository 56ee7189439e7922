/*
 * DiffUtil callback that compares an old and a new CardBean list. Two positions count as the same
 * item when cardType and isDevice match, so two different cards of one type are diffed as a
 * content change rather than a removal plus an insert. Content equality uses CardBean.equals.
 */
package com.dradafen.iot.view.fragment;

import androidx.recyclerview.widget.DiffUtil;

import com.dradafen.iot.data.bean.CardBean;

import java.util.List;

public class AdapterDiffCallback extends DiffUtil.Callback {
    private List<CardBean> oldBeans;
    private List<CardBean> newBeans;

    public AdapterDiffCallback(List<CardBean> oldBeans, List<CardBean> newBeans) {
        this.oldBeans = oldBeans;
        this.newBeans = newBeans;
    }

    @Override
    public int getOldListSize() {
        return oldBeans.size();
    }

    @Override
    public int getNewListSize() {
        return newBeans.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CardBean oldBean = oldBeans.get(oldItemPosition);
        CardBean newBean = newBeans.get(newItemPosition);
        // Only these two fields decide identity; every other field is left to areContentsTheSame.
        if (oldBean.cardType != newBean.cardType) {
            return false;
        }
        if (oldBean.isDevice != newBean.isDevice) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CardBean oldBean = oldBeans.get(oldItemPosition);
        CardBean newBean = newBeans.get(newItemPosition);
        return oldBean.equals(newBean);
    }

}
