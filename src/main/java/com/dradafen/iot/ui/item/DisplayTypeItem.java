/*
 * Inflates the IR display item layout into this RelativeLayout and fills its icon and label from
 * the XML attributes impIcon and impHint. It has only the constructor with attributes, so it is
 * built from a layout file.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * One device type to choose from: an icon over its name (impIcon, impHint), drawn like the IR
 * display items.
 */
public class DisplayTypeItem extends RelativeLayout {

    public DisplayTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_ir_display, this);
        ImageView itemIcon = findViewById(R.id.item_icon);
        TextView itemHint = findViewById(R.id.item_hint);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DisplayTypeItem);
        int res = array.getResourceId(R.styleable.DisplayTypeItem_impIcon, 0);
        // 0 means no icon attribute was given, and the layout's own image is then left as it is.
        if (res != 0) {
            itemIcon.setImageResource(res);
        }
        itemHint.setText(array.getString(R.styleable.DisplayTypeItem_impHint));
        // Returns the typed array for reuse; it must not be read after this.
        array.recycle();
    }
}
