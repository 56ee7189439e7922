/*
 * An icon-and-label cell that swaps between two icon resources read from XML attributes. setSelect
 * records the flag and shows the matching icon; the label and its colour stay fixed after
 * construction.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class ImpItem extends RelativeLayout {
    ImageView itemIcon;
    TextView itemHint;
    int res;
    int resSelect;
    int hintColor;
    boolean isSelect;

    public ImpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View parent = View.inflate(context, R.layout.item_imp_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ImpItem);
        // Missing icon attributes default to 0, and the hint colour defaults to white.
        res = tArray.getResourceId(4, 0);
        String hint = tArray.getString(0);
        resSelect = tArray.getResourceId(6, 0);
        hintColor = tArray.getColor(1, Color.WHITE);

        itemIcon.setImageResource(res);
        itemHint.setText(hint);
        itemHint.setTextColor(hintColor);
        tArray.recycle();
    }


    public void setSelect(boolean select) {
        // isSelect starts false by default, which matches the normal icon that init shows.
        isSelect = select;
        itemIcon.setImageResource(isSelect ? resSelect : res);
    }

    public boolean isSelect() {
        return isSelect;
    }
}
