/*
 * A tappable icon-and-label cell like DisplayStateItem, with an extra pressed icon. setState keeps
 * the icon, text colour and the enabled and clickable flags in step. A touch listener swaps in the
 * pressed icon while a finger is down. A click reaches the listener only after
 * setOnItemClickListener installs the click handler, which plays a sound and can also animate the
 * icon.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.SoundPoolUtil;

public class ImpStateItem extends RelativeLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLE = -1;
    ImageView itemIcon;
    TextView itemHint;
    int res;
    int resSelect;
    int resDisable;
    /**
     * Set to -1 when the attribute is missing, which turns off the pressed-icon swap.
     */
    int resPress;
    int hintColorSelect;
    int hintColor;
    int hintColorDisable;
    boolean animation;
    int state;
    OnItemClickListener mOnItemClickListener;
    View parent;

    public ImpStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = View.inflate(context, R.layout.item_imp_menu, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemHint = parent.findViewById(R.id.item_hint);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImpStateItem);
        // The numeric arguments are positions in the ImpStateItem styleable, and missing icons
        // default to -1.
        res = array.getResourceId(5,-1);
        String title = array.getString(1);
        resSelect = array.getResourceId(8,-1);
        resDisable = array.getResourceId(6,-1);
        resPress =array.getResourceId(7,-1);

        hintColor = array.getColor(2, 0xFF404040);
        // The selected colour defaults to the app accent colour; normal and disabled fall back to
        // fixed greys.
        hintColorSelect = array.getColor(4, context.getResources().getColor(R.color.colorAccent));
        hintColorDisable = array.getColor(3, 0xFFDDDDDD);
        animation = array.getBoolean(0, false);

        itemIcon.setImageResource(res);
        itemHint.setText(title);
        itemHint.setTextColor(hintColor);


        // Returning false leaves the event to normal click handling. Releasing the press restores
        // the icon of the current state.
        parent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // parent is what inflate returns with this as root, that is this item, so the
                // listener watches the whole cell. When a pressed icon is set, ACTION_DOWN shows
                // it, and ACTION_MOVE and other actions leave the icon alone.
                if (resPress!=-1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemIcon.setImageResource(resPress);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // setState(STATE_DISABLE) also disables the view, and Android does not
                            // call an OnTouchListener on a disabled view, so this restore only
                            // ever sees the normal or selected state.
                            itemIcon.setImageResource(state == STATE_SELECTED ? resSelect : res);
                            break;
                    }
                }
                return false;
            }
        });

        array.recycle();
    }


    public int getState() {
        return state;
    }

    /**
     * Values other than STATE_NORMAL and STATE_SELECTED fall into the disabled branch and make the
     * view non-clickable.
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

    /**
     * Changes the state, then sets the text (or the default mode text when textRes is 0)
     * and the icon when iconRes is not 0.
     *
     * @param state   mode state
     * @param iconRes icon res
     * @param textRes text res
     */
    public void setState(int state, int iconRes, int textRes) {
        // Applied first so the text and icon below replace the state's icon, while the state's
        // colour and flags remain.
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
        // Replaces any earlier click listener on this view. With a null listener a click does
        // nothing, and no sound plays.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    SoundPoolUtil.getInstance(getContext()).play(1);
                    mOnItemClickListener.onClicked(ImpStateItem.this);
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
