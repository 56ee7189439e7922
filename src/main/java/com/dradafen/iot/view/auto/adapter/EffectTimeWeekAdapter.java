package com.dradafen.iot.view.auto.adapter;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.WeekAdapter;

import java.util.List;

/**
 * The weekdays of an effective time or a timer, in the order the screens build them (the first
 * day, then the rest); its check mask is WeekAdapter's getCheckDataNew. The screens set their own
 * click listener, which replaces WeekAdapter's toggle.
 */
public class EffectTimeWeekAdapter extends WeekAdapter {

    public EffectTimeWeekAdapter(List<ItemBean> data) {
        super(data);
    }
}
