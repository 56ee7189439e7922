/*
 * An icon-and-label cell whose icon and label are picked by a 1-based value from resource arrays
 * the caller supplies. It reads its attributes from the same ImpStateItem styleable that
 * ImpStateItem uses. Callers set resIds and textIds before updateValue, which resets the look to
 * normal and then applies the chosen pair. Any non-normal state shows the disabled icon and colour
 * and restores the original title.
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

public class ImpMultiStateItem extends RelativeLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLE = -1;

    ImageView itemIcon;
    TextView itemHint;
    int res;
    int resDisable;
    int hintColor;
    int hintColorDisable;
    boolean animation;
    int state;
    String originTitle;
    View parent;
    /**
     * Parallel arrays indexed by value - 1. Either one may be null, and updateValue then leaves
     * that part unchanged.
     */
    int[] resIds, textIds;

    public int[] getResIds() {
        return resIds;
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    public int[] getTextIds() {
        return textIds;
    }

    public void setTextIds(int[] textIds) {
        this.textIds = textIds;
    }

    int value;

    public int getValue() {
        return value;
    }

    /**
     * value 1 picks index 0; for example, value 3 with a five-entry array shows resIds[2]. The
     * length check bounds the value only from above, so a value of 0 or less gives a negative
     * index, which the catch prints and skips. setState runs first so the normal colour is in
     * place before the array entries replace the icon and text.
     */
    public void updateValue(int value) {
        this.value = value;
        setState(STATE_NORMAL);
        if (resIds != null && resIds.length >= value) {
            try {
                itemIcon.setImageResource(resIds[value - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textIds != null && textIds.length >= value) {
            try {
                itemHint.setText(textIds[value - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ImpMultiStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_mutil_imp_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        res = array.getResourceId(5, -1);
        originTitle = array.getString(1);
        resDisable = array.getResourceId(6, -1);
        hintColor = array.getColor(2, 0xFF404040);
        hintColorDisable = array.getColor(3, 0xFFDDDDDD);
        animation = array.getBoolean(0, false);

        itemIcon.setImageResource(res);
        itemHint.setText(originTitle);
        itemHint.setTextColor(hintColor);
        array.recycle();
    }


    public int getState() {
        return state;
    }

    /**
     * Only STATE_NORMAL keeps the current text. Every other value, STATE_SELECTED included, shows
     * the disabled icon and colour and puts originTitle back. Enabled and clickable are not
     * changed here.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
        } else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            itemHint.setText(originTitle);
        }

    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public TextView getItemTextView() {
        return itemHint;
    }


}
