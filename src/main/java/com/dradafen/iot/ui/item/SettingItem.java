/*
 * Builds a settings row from an inflated layout that holds a title, a hint, an icon, a trailing
 * arrow and badge views, with the initial text, icon, background and title width taken from XML
 * attributes. The background attribute picks one of four background images by the row's position:
 * top, center, bottom or single. The public setters let callers change text, visibility, sizes and
 * margins afterwards, converting dp values to pixels through ScreenUtils. The message badge setter
 * sizes and styles the red tip from a count.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;

public class SettingItem extends RelativeLayout {
    public static final int ITEM_BG_TOP = 0;
    public static final int ITEM_BG_CENTER = 1;
    public static final int ITEM_BG_BOTTOM = 2;
    public static final int ITEM_BG_SINGLE = 3;
    public static final int SET_ITEM_TYPE_CONTENT = 0;
    public static final int SET_ITEM_TYPE_NO_CONTENT = 1;
    TextView itemTitle, itemHint, itemTip, itemSmallTip;
    TextView itemSmallRightTip;
    ImageView itemIcon, itemNext;
    /**
     * Holds the icon resource currently shown; it is 0 when the attribute is missing.
     */
    int Imageres;
    View view;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        view = View.inflate(context, R.layout.item_setting, this);
        itemTitle = view.findViewById(R.id.item_title);
        itemHint = view.findViewById(R.id.item_hint);
        itemIcon = view.findViewById(R.id.item_icon);
        itemNext = view.findViewById(R.id.item_next);
        itemTip = view.findViewById(R.id.item_red_tip);
        itemSmallTip = view.findViewById(R.id.item_red_small_tip);
        itemSmallRightTip = view.findViewById(R.id.item_red_small_tip_right);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // Indices are positions in the SettingItem styleable.
        String title = ta.getString(3);
        String hint = ta.getString(1);
        Imageres = ta.getResourceId(2, 0);
        // The background position defaults to ITEM_BG_CENTER. A value outside 0 to 3 matches no
        // branch and keeps whatever background the layout provides.
        int bgItem = ta.getInteger(0, 1);
        int setItemType = ta.getInteger(4, 0);
        if (bgItem == ITEM_BG_TOP) {
            view.setBackgroundResource(R.mipmap.bg_item_top);
        } else if (bgItem == ITEM_BG_CENTER) {
            view.setBackgroundResource(R.mipmap.bg_item_center);
        } else if (bgItem == ITEM_BG_BOTTOM) {
            view.setBackgroundResource(R.mipmap.bg_item_bottom);
        } else if (bgItem == ITEM_BG_SINGLE) {
            view.setBackgroundResource(R.mipmap.bg_item_single);
        }
        // Rows of the no-content type cap the title at 260dp, while the content type leaves the
        // title width to the layout.
        if (setItemType == SET_ITEM_TYPE_NO_CONTENT) {
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(), 260));
        }
        itemTitle.setText(title);
        itemHint.setText(hint);
        itemIcon.setImageResource(Imageres);
        ta.recycle();
    }

    public void setBackgroundResouce(int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void setItemHint(String hint) {
        itemHint.setText(hint);
    }

    public String getItemHint() {
        return itemHint.getText().toString();
    }

    public void setItemTitle(Spanned title) {
        itemTitle.setText(title);
    }

    public void setItemTitle(String title) {
        itemTitle.setText(title);
    }

    /**
     * INVISIBLE keeps the arrow's space in the row, whereas setItemNextGone removes it.
     */
    public void setItemNextVisible(boolean visible) {
        if (itemNext != null) {
            itemNext.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    //是否隐藏间距
    public void setItemNextGone(boolean visible) {
        if (itemNext != null) {
            itemNext.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public int getImageres() {
        return Imageres;
    }

    /**
     * Stores the id as well so that getImageres reports the icon now shown.
     */
    public void setImageres(int imageres) {
        Imageres = imageres;
        itemIcon.setImageResource(Imageres);
    }

    public void setImageVisiblity(boolean visiblity) {
        itemIcon.setVisibility(visiblity ? View.VISIBLE : View.GONE);
    }

    /**
     * The margin is given in dp and converted to pixels. The cast needs the hint to carry
     * RelativeLayout parameters.
     */
    public void setItemHintMargin(int margin) {
        LayoutParams lp = (LayoutParams) itemHint.getLayoutParams();
        lp.rightMargin = ScreenUtils.dp2px(getContext(), margin);
        itemHint.setLayoutParams(lp);
    }

    public void setItemNextMargin(int marginDp) {
        LayoutParams lp = (LayoutParams) itemNext.getLayoutParams();
        lp.rightMargin = ScreenUtils.dp2px(getContext(), marginDp);
        itemNext.setLayoutParams(lp);
    }

    /**
     * Works only when this row's layout parameters are LinearLayout ones. Otherwise the cast
     * throws, and the exception is caught and printed, leaving the margin unchanged. The value is
     * in dp.
     */
    public void setMarginTop(int marginTop) {
        LinearLayout.LayoutParams layoutParams;
        try {
            layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getContext(), marginTop);
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemNextIcon(int nextMarginDp) {
        if (itemNext != null) {
            itemNext.setImageResource(nextMarginDp);
        }
    }

    public void setTipVisiable(boolean visiable) {
        if (itemTip != null) {
            itemTip.setVisibility(visiable ? VISIBLE : GONE);
        }
    }


    /**
     * The count sets the badge's look. A count of 5 gives an 18dp circle showing 5, 42 gives a
     * 27dp rectangle showing 42, and 150 gives a 27dp ic_msg_rect_more background with empty text.
     * A count of 0 or less hides the badge but still styles it as a circle holding that number.
     */
    public void setMessageTip(int msgTip) {
        itemTip.setVisibility(msgTip > 0 ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) itemTip.getLayoutParams();
        lp.width = ScreenUtils.dp2px(getContext(), msgTip > 9 ? 27 : 18);
        if (msgTip > 99) {
            itemTip.setBackgroundResource(R.mipmap.ic_msg_rect_more);
        } else
            itemTip.setBackgroundResource(msgTip > 9 ? R.mipmap.ic_msg_rect : R.mipmap.ic_msg_circle);
        itemTip.setText(msgTip > 99 ? "" : "" + msgTip);
        itemTip.setLayoutParams(lp);
    }

    /**
     * Width and height get the same dp value, so the icon's box is square.
     */
    public void setIconWidth(int Iconwidth) {
        if (itemIcon != null) {
            LayoutParams layoutParams = (LayoutParams) itemIcon.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(getContext(), Iconwidth);
            layoutParams.height = ScreenUtils.dp2px(getContext(), Iconwidth);
            itemIcon.setLayoutParams(layoutParams);
        }

    }

    public void setSmallTipVisible(boolean isShow) {
        if (itemSmallTip != null) {
            itemSmallTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles the right-hand small tip independently of the left one and of the numeric badge.
     */
    public void setRightSmallTipVisible(boolean isShow) {
        if (itemSmallRightTip != null) {
            itemSmallRightTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setMaxWidthOfTitle(int maxWidthOfTitle) {
        if (itemTitle != null) {
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(), maxWidthOfTitle));
        }
    }

    public TextView getItemHintTextView() {
        return itemHint;
    }
}
