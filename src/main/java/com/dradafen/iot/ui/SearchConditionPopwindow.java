/*
 * Shows a popup of three text items at a width given by the caller. The constructor inflates the
 * layout, binds the fields, stores the listener and width, then wires clicks and configures the
 * window; the width must be stored before initPopWindow reads it. Each item forwards its view to
 * the shared listener and dismisses the popup, so callers branch on the view id.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class SearchConditionPopwindow extends PopupWindow {

    private final View view;
    private Context context;
    private View.OnClickListener itemClick;
    @BindView(R.id.item_1)
    TextView mItem1;
    @BindView(R.id.item_2)
    TextView mItem2;
    @BindView(R.id.item_0)
    TextView mItem0;
    private int width;

    public SearchConditionPopwindow(Context context, int width, View.OnClickListener itemClick) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.pop_search_condtion, null);
        ButterKnife.bind(this, view);
        this.itemClick = itemClick;
        this.context = context;
        this.width = width;
        initView();
        initPopWindow();
    }

    private void initView() {
        // The caller's listener runs before dismiss, so the popup is still showing while the
        // listener handles the click.
        mItem0.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });
        mItem1.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });
        mItem2.setOnClickListener(v -> {
            itemClick.onClick(v);
            dismiss();
        });
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(width);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }
}
