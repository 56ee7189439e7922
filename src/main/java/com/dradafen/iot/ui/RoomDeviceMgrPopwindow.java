/*
 * Shows a popup menu with two text items, inflated from a layout and bound through ButterKnife.
 * The constructor inflates, binds, then wires clicks and configures the window, in that order
 * because the click wiring dereferences the bound fields. Either item passes its own view to the
 * caller's single listener and then closes the popup, so the caller tells the choices apart by
 * view id.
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

public class RoomDeviceMgrPopwindow extends PopupWindow {

    @BindView(R.id.item_room)
    TextView mItemRoom;
    @BindView(R.id.item_device)
    TextView mItemDevice;

    private final View view;
    private Activity context;
    private View.OnClickListener itemClick;


    public RoomDeviceMgrPopwindow(Activity context, View.OnClickListener itemClick) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view becomes the popup's content rather than joining an
        // existing hierarchy.
        view = layoutInflater.inflate(R.layout.pop_room_device_mgr, null);
        ButterKnife.bind(this, view);
        this.itemClick = itemClick;
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView() {
        mItemRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onClick(v);
                dismiss();
            }
        });
        mItemDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onClick(v);
                dismiss();
            }
        });
    }

    private void initPopWindow() {
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }


}
