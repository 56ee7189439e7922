/*
 * A tappable icon-and-label cell with three looks, normal, selected and disabled, each with its
 * own icon resource and text colour read from XML attributes. setState switches the look and the
 * enabled and clickable flags together, and the three-argument form then overrides the label and
 * icon. A click reaches the listener only after setOnItemClickListener installs this view's click
 * handler, which plays a sound and can also run a press animation.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.SoundPoolUtil;

public class DisplayStateItem extends RelativeLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLE = -1;
    ImageView itemIcon;
    TextView itemHint;
    /**
     * Icon ids default to -1 when their attribute is missing.
     */
    int res;
    int resSelect;
    int resDisable;

    int hintColorSelect;
    int hintColor;
    int hintColorDisable;
    boolean animation;
    int state;
    OnItemClickListener mOnItemClickListener;
    View parent;

    public DisplayStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_ir_display, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DisplayStateItem);
        res = array.getResourceId(5, -1);
        String title = array.getString(1);
        resSelect = array.getResourceId(7, -1);
        resDisable = array.getResourceId(6, -1);

        // Unset colours fall back to a dark grey for normal, the app accent colour for selected
        // and a light grey for disabled.
        hintColor = array.getColor(2, 0xFF404040);
        hintColorSelect = array.getColor(4, context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = array.getColor(3, 0xFFDDDDDD);
        animation = array.getBoolean(0, false);

        // The view starts with the normal icon and colour. state is 0, STATE_NORMAL, only through
        // the field's default value, and enabled and clickable are not set here.
        itemIcon.setImageResource(res);
        itemHint.setText(title);
        itemHint.setTextColor(hintColor);
        array.recycle();

    }


    public int getState() {
        return state;
    }

    /**
     * Any value other than STATE_NORMAL or STATE_SELECTED, such as 2, takes the disabled branch
     * and makes the view non-clickable.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
            setEnabled(true);
            setClickable(true);
        } else if (state == STATE_SELECTED) {
            itemIcon.setImageResource(resSelect);
            itemHint.setTextColor(hintColorSelect);
            setEnabled(true);
            setClickable(true);
        } else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            setEnabled(false);
            setClickable(false);
        }
    }

    public void setIcon(int res) {
        itemIcon.setImageResource(res);
    }

    /**
     * Changes the state, then sets the text (or the default mode text when textRes is 0)
     * and the icon when iconRes is not 0.
     *
     * @param state   mode state
     * @param iconRes icon res
     * @param textRes text res
     */
    public void setState(int state, int iconRes, int textRes) {
        // Runs first so the label and icon set below replace the state's icon, while the state's
        // text colour and flags remain.
        setState(state);
        if (textRes != 0) {
            itemHint.setText(textRes);
        } else {
            itemHint.setText(R.string.cmd_mode);
        }
        if (iconRes != 0) {
            itemIcon.setImageResource(iconRes);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // The listener is called before the animation starts. With a null listener a click does
        // nothing, and no sound plays.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    mOnItemClickListener.onClicked(DisplayStateItem.this);
                    if (animation) {
                        itemIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }
                }

            }
        });
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public TextView getItemTextView() {
        return itemHint;
    }

    public interface OnItemClickListener {
        void onClicked(View view);
    }
}
