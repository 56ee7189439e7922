/*
 * Shows one labeled reading row (icon, title, value, unit and an optional divider line), inflated
 * from a layout and filled from XML attributes. After construction, callers can change only the
 * icon, the value and the unit through the setters.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class SocketInfoItem extends RelativeLayout {

    TextView itemTitle, itemContent, itemUnit, itemLine;
    ImageView itemIcon;

    public SocketInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_socket_info, this);
        itemIcon = view.findViewById(R.id.item_icon);
        itemTitle = view.findViewById(R.id.item_title);
        itemContent = view.findViewById(R.id.item_content);
        itemUnit = view.findViewById(R.id.item_unit);
        itemLine = view.findViewById(R.id.item_line);
        // Indices are positions in the SocketInfoItem styleable, and the icon resource defaults to
        // -1 when it is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SocketInfoItem);
        int res = ta.getResourceId(1, -1);
        String title = ta.getString(3);
        String content = ta.getString(0);
        String unit = ta.getString(4);
        // The divider stays visible unless the attribute is set to false.
        boolean isLine = ta.getBoolean(2,true);
        itemIcon.setImageResource(res);
        itemTitle.setText(title);
        itemContent.setText(content);
        itemUnit.setText(unit);
        itemLine.setVisibility(isLine ? VISIBLE : GONE);
        ta.recycle();
    }

    public void setIconRes(int resId) {
        itemIcon.setImageResource(resId);
    }

    /**
     * Replaces the displayed value only, so the title and unit set from attributes stay as they
     * are.
     */
    public void setItemContent(String itemContent) {
        this.itemContent.setText(itemContent);
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit.setText(itemUnit);
    }


}
