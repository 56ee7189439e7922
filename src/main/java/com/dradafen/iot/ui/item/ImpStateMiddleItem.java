/*
 * Builds a menu entry from an inflated icon-and-label layout and switches it among three looks:
 * normal, selected and disabled. The constructor reads the icon resources, the label text and a
 * label color for each look from XML attributes once. setState later applies one of those sets and
 * toggles enabled and clickable, and the three-argument setState can then override the label and
 * the icon. Registering a listener installs the view's own click handler, which plays a sound,
 * passes the item to the listener and, when the animation attribute is set, plays a press
 * animation on the icon.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.SoundPoolUtil;

public class ImpStateMiddleItem extends RelativeLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLE = -1;

    View parent;
    ImageView itemIcon;
    TextView itemHint;
    int res;
    int resSelect;
    int resDisable;
    int hintColor;
    int hintColorSelect;
    int hintColorDisable;
    boolean animation;
    OnItemClickListener mOnItemClickListener;

    /**
     * Starts at 0, so getState reports STATE_NORMAL before any setState call, even though init
     * never applies a state itself.
     */
    int state;

    public ImpStateMiddleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_imp_middle_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);
        // Indices are positions in the ImpStateItem styleable. Missing icon resources default to
        // -1, and missing colors fall back to fixed values or to the accent color. The array is
        // recycled only after every value has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        res = ta.getResourceId(5, -1);
        String hint = ta.getString(1);
        resSelect = ta.getResourceId(8, -1);
        resDisable = ta.getResourceId(6, -1);
        hintColor = ta.getColor(2, 0xff404040);
        hintColorSelect = ta.getColor(4, context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = ta.getColor(3, 0xffdddddd);
        animation = ta.getBoolean(0, false);
        itemIcon.setImageResource(res);
        itemHint.setText(hint);
        itemHint.setTextColor(hintColor);
        ta.recycle();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Any value other than 0 or 1, not only STATE_DISABLE, falls to the disabled branch.
        if (state == STATE_NORMAL) {
            itemIcon.setImageResource(res);
            itemHint.setTextColor(hintColor);
            itemIcon.setColorFilter(null);
            setEnabled(true);
            setClickable(true);
        } else if (state == STATE_SELECTED) {
            itemIcon.setImageResource(resSelect);
            itemHint.setTextColor(hintColorSelect);
            // Only the selected look tints the icon with the accent color. The other branches
            // clear the filter so that a tint from an earlier selection does not linger.
            itemIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
            setEnabled(true);
            setClickable(true);
        } else {
            itemIcon.setImageResource(resDisable);
            itemHint.setTextColor(hintColorDisable);
            itemIcon.setColorFilter(null);
            setEnabled(false);
            setClickable(false);
        }
    }

    public void setState(int state, int iconId, int stringId) {
        // The state is applied first because it resets the icon, so an iconId set afterwards wins.
        // With iconId 0 the state's icon stays, and with stringId 0 the label falls back to
        // cmd_mode.
        setState(state);
        if (stringId != 0) {
            itemHint.setText(stringId);
        }else {
            itemHint.setText(R.string.cmd_mode);
        }
        if (iconId != 0) {
            itemIcon.setImageResource(iconId);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is installed even when null is passed, and then clicks do nothing.
                // The press animation starts only after the listener has returned.
                if (mOnItemClickListener != null) {
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    mOnItemClickListener.onClicked(ImpStateMiddleItem.this);
                    if (animation) {
                        Animation clickAnim = AnimationUtils.loadAnimation(getContext(), R.anim.img_press);
                        itemIcon.startAnimation(clickAnim);
                    }
                }
            }
        });
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public interface OnItemClickListener {
        void onClicked(View v);
    }

}
