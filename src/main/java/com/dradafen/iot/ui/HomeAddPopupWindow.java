/*
 * A popup menu with two items. A click on either item goes to the caller's listener, and then the
 * popup closes. Each show method first dims the host activity's window to half alpha, and the
 * dismiss listener restores full alpha, so every showing is paired with a restore.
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

public class HomeAddPopupWindow extends PopupWindow {


    @BindView(R.id.item_1)
    TextView mItem1;
    @BindView(R.id.item_2)
    TextView mItem2;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    /**
     * The caller's listener; it receives the clicked item view.
     */
    private View.OnClickListener itemClick;

    private final View view;
    /**
     * The activity whose window is dimmed and restored.
     */
    private Activity context;


    public HomeAddPopupWindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; initPopWindow makes it the popup's content.
        view = inflater.inflate(R.layout.pop_home_add, null);
        // The fields must be bound before initView, which uses them.
        ButterKnife.bind(this, view);
        this.itemClick = itemsOnClick;
        this.context = context;
        initView();
        initPopWindow();

    }

    private void initView() {
        // The listener runs before dismiss, so the popup is still showing during the callback.
        mItem1.setOnClickListener((v)->{itemClick.onClick(v);dismiss();});
        mItem2.setOnClickListener((v)->{itemClick.onClick(v);dismiss();});
    }

    private void initPopWindow() {
        //设置弹出窗体的View
        this.setContentView(view);
        this.setFocusable(true);
        // Together with the non-null background drawable set below, this lets a touch outside
        // close the popup.
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(null);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // The host window dims each time the popup is shown. onDismiss sets the alpha back to 1.
        this.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Dims before showing; the dismiss listener undoes it.
        setBackgroundAlpha(0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setBackgroundAlpha(0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    //设置透明
    public void setBackgroundAlpha(float bgAlpha) {
        //获取屏幕的属性参数
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
