/*
 * Offers a popup with up to four ways to add a device: cable, Bluetooth, Wi-Fi and AP items. The
 * constructor inflates the layout, binds the views with ButterKnife, stores its flags and
 * listener, then runs initView to hide unsupported items and wire clicks, and initPopWindow to
 * configure the popup. The host activity window is dimmed to half alpha as soon as the popup is
 * built, not when it is shown, and the dismiss listener restores it to full.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class AddDeviceTypePopupWindow extends PopupWindow {
    @BindView(R.id.item_cable)
    TextView mItemCable;
    @BindView(R.id.item_ble)
    TextView mItemBle;
    @BindView(R.id.item_wifi)
    TextView mItemWifi;
    @BindView(R.id.item_ap)
    TextView mItemAp;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;

    private final View view;
    private View.OnClickListener itemClick;
    private Activity context;
    private boolean hasBluetooth;
    private boolean hasCable;

    public AddDeviceTypePopupWindow(final Activity context, boolean hasBluetooth, boolean hasCable, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popupWindow的布局文件
        view = inflater.inflate(R.layout.pop_add_gateway_device_type, null);
        // Binding must come before initView, since the item fields stay null until ButterKnife
        // fills them from the inflated view.
        ButterKnife.bind(this, view);
        itemClick = listener;
        this.context = context;
        this.hasBluetooth = hasBluetooth;
        this.hasCable = hasCable;
        initView();
        initPopWindow();
    }

    private void initView() {
        // Either hidden item swaps the backdrop to the two-option image; if both are hidden the
        // same image is set twice and only the Wi-Fi and AP items remain.
        if (!hasCable) {
            mItemCable.setVisibility(View.GONE);
            mRlParent.setBackgroundResource(R.mipmap.bg_config_two_method);
        }
        if (!hasBluetooth) {
            mItemBle.setVisibility(View.GONE);
            mRlParent.setBackgroundResource(R.mipmap.bg_config_two_method);
        }
        // Each item passes its own view to the caller's listener, so the listener can tell the
        // items apart, then closes the popup; the listener is called without a null check, so it
        // must be non-null.
        mItemCable.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });
        mItemBle.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });
        mItemWifi.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });
        mItemAp.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });

    }

    private void initPopWindow() {
        // 设置弹出窗体的布局View
        this.setContentView(view);
        setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(null);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置主窗口背景透明度
     *
     * @param bgAlpha 0.0f~1.0f
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

}
