/*
 * A popup with two items, mItemRoom and mItemDevice. A click on either goes to the caller's
 * listener and then dismisses the popup. It does not change the host window's alpha, and it sets
 * no background drawable.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

/**
 * 房间或者设备
 */
public class HomeAddPopwindow extends PopupWindow {

    private final View view;
    @BindView(R.id.item_room)
    TextView mItemRoom;
    @BindView(R.id.item_device)
    TextView mItemDevice;
    private View.OnClickListener itemClick;
    private Activity context;


    public HomeAddPopwindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_room_device_mgr, null);
        // Binding must come before initView, which sets listeners on the bound fields.
        ButterKnife.bind(this, view);
        this.itemClick = itemsOnClick;
        this.context = context;
        initView();
        initPopWindow();

    }

    private void initView() {
        // One listener serves both items; it receives the clicked view to tell them apart.
        mItemRoom.setOnClickListener((v) -> {
            itemClick.onClick(v);
            dismiss();
        });
        mItemDevice.setOnClickListener((v) -> {
            itemClick.onClick(v);
            dismiss();
        });
    }

    private void initPopWindow() {
        //设置弹出窗体的View
        this.setContentView(view);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(null);
    }
}
