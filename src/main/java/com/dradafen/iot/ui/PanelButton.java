/*
 * A button-like tile built from an inflated layout: a background image, a name, a hint text and a
 * check icon. Its XML attributes give the background, the name and the initial check state.
 * setCheck switches the icon and hint between the bound and unbound forms.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class PanelButton extends RelativeLayout {
    Context mContext;
    ImageView itemBg;
    TextView itemName;
    TextView itemHint;
    ImageView itemCheck;

    /**
     * This is the only constructor, so the view must be created with attributes, as when inflated
     * from XML.
     */
    public PanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_panel_button, this);
        itemBg = view.findViewById(R.id.bt_bg);
        itemName = view.findViewById(R.id.bt_name);
        itemHint = view.findViewById(R.id.bt_hint);
        itemCheck = view.findViewById(R.id.bt_check);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelButton);
        // -1 when the attribute is absent; that value is passed to setImageResource as is.
        int bg = typedArray.getResourceId(R.styleable.PanelButton_button_bg, -1);
        String name = typedArray.getString(R.styleable.PanelButton_button_name);
        boolean isCheck = typedArray.getBoolean(R.styleable.PanelButton_button_check, false);
        // Recycled after every value is read and before any is applied.
        typedArray.recycle();
        itemBg.setImageResource(bg);
        itemName.setText(name);
        setCheck(isCheck);
    }


    /**
     * Changes only the icon and hint; the checked state is not stored.
     */
    public void setCheck(boolean isCheck) {
        if (isCheck) {
            itemCheck.setImageResource(R.mipmap.ic_auto_bind);
            itemHint.setText(R.string.panel_page_binded_scene);
        } else {
            itemCheck.setImageResource(R.mipmap.ic_auto_unbind);
            itemHint.setText(R.string.panel_page_not_bind_scene);
        }
    }
}
