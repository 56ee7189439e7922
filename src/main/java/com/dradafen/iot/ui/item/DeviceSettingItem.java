/*
 * A settings-row view that inflates a fixed layout into itself and sets up a title, hint, content
 * text or icon, divider, arrow, check mark, toggle, status label and red tip from XML attributes.
 * The constructor reads the attributes once, and callers then change the row through setters. The
 * content text and the icon share one slot, so setting either one hides the other. setToggleIcon
 * and setToggleIconDisable keep the toggle image and the flag returned by isToggleIconSelected in
 * step.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class DeviceSettingItem extends RelativeLayout {

    /**
     * Background position values read from attribute index 0. ITEM_BG_ITEM is the default and
     * matches no case in init, so the layout's own backgrounds stay.
     */
    public static final int ITEM_BG_TOP = 0;
    public static final int ITEM_BG_CENTER = 1;
    public static final int ITEM_BG_BOTTOM = 2;
    public static final int ITEM_BG_SINGLE = 3;
    public static final int ITEM_BG_ITEM = -1;
    /**
     * Values of attribute index 13. Only SET_ITEM_TYPE_NO_CONTENT changes anything, and it caps
     * the title width.
     */
    public static final  int SET_ITEM_TYPE_CONTENT=0;
    public static final  int SET_ITEM_TYPE_NO_CONTENT=1;
    TextView itemTitle;
    TextView itemHint;
    TextView itemContent;
    TextView itemLine;
    ImageView itemIcon;
    ImageView itemNext;
    ImageView itemSelect;
    ImageView itemToggle;
    TextView itemRedTip;
    TextView itemStatus;

    /**
     * Image shown for the switched-on toggle. It defaults to R.mipmap.ic_open when the attribute
     * is absent.
     */
    private int resToggleSelectedIcon;
    /**
     * Only setToggleIcon and setToggleIconDisable write this, not clicks, so it reflects the last
     * of those calls.
     */
    private boolean toggleIconSelected;

    public DeviceSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as root attaches the layout and returns this view. inflate is therefore the
        // item itself, and its setBackgroundResource calls style the whole row.
        View inflate = View.inflate(context, R.layout.item_device_setting, this);
        itemTitle = (TextView) inflate.findViewById(R.id.item_title);
        itemHint = (TextView) inflate.findViewById(R.id.item_hint);
        itemContent = (TextView) inflate.findViewById(R.id.item_content);
        itemLine = (TextView) inflate.findViewById(R.id.item_line);
        itemIcon = (ImageView) inflate.findViewById(R.id.item_icon);
        itemNext = (ImageView) inflate.findViewById(R.id.item_next);
        itemSelect = (ImageView) inflate.findViewById(R.id.item_select);
        itemToggle = (ImageView) inflate.findViewById(R.id.item_toggle);
        itemRedTip = (TextView) inflate.findViewById(R.id.item_red_small_tip_right);
        itemStatus = (TextView) inflate.findViewById(R.id.item_status);
        // The numeric arguments below are positions in the DeviceSettingItem styleable array, so
        // they must match its attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItem);
        String title = typedArray.getString(10);
        String content = typedArray.getString(2);
        String hint = typedArray.getString(4);
        boolean lineVisible = typedArray.getBoolean(6, true);
        boolean nextVisible = typedArray.getBoolean(7, true);
        boolean selectVisible = typedArray.getBoolean(9, false);
        boolean contentVisible = typedArray.getBoolean(3, true);
        boolean toggleVisible = typedArray.getBoolean(12, false);
        boolean itemStatusVisible= typedArray.getBoolean(8, false);
        int integer = typedArray.getInteger(0, ITEM_BG_ITEM);
        int anInt = typedArray.getResourceId(5, 0);
        resToggleSelectedIcon = typedArray.getResourceId(11, R.mipmap.ic_open);
        // An absent or empty hint takes the hint view out of layout instead of leaving blank
        // space.
        if (TextUtils.isEmpty(hint)) {
            itemHint.setVisibility(GONE);
        } else {
            itemHint.setVisibility(VISIBLE);
            itemHint.setText(hint);
        }


        // Each positioned background sets the inner rl_item background to null so only the outer
        // image shows. ITEM_BG_ITEM and any other value leave both backgrounds as they are.
        switch (integer) {
            case ITEM_BG_TOP:
                inflate.setBackgroundResource(R.mipmap.bg_item_top);
                inflate.findViewById(R.id.rl_item).setBackground(null);
                break;
            case ITEM_BG_CENTER:
                inflate.setBackgroundResource(R.mipmap.bg_item_center);
                inflate.findViewById(R.id.rl_item).setBackground(null);
                break;
            case ITEM_BG_BOTTOM:
                inflate.setBackgroundResource(R.mipmap.bg_item_bottom);
                inflate.findViewById(R.id.rl_item).setBackground(null);
                break;
            case ITEM_BG_SINGLE:
                inflate.setBackgroundResource(R.mipmap.bg_item_single);
                inflate.findViewById(R.id.rl_item).setBackground(null);
                // Only the single-row style moves the toggle, giving it an 18 dp right margin.
                RelativeLayout.LayoutParams layoutParamsSingle = (RelativeLayout.LayoutParams) itemToggle.getLayoutParams();
                layoutParamsSingle.rightMargin = ScreenUtils.dp2px(getContext(), 18);
                itemToggle.setLayoutParams(layoutParamsSingle);
                break;
        }
        if (typedArray.getInteger(13,SET_ITEM_TYPE_CONTENT)==SET_ITEM_TYPE_NO_CONTENT) {
            itemTitle.setMaxWidth(ScreenUtils.dp2px(getContext(),260.0f));
        }

        // Read as a plain integer and passed to setCornerRadius, which takes pixels, so 8 means 8
        // px, not 8 dp.
        int cornerRadius = typedArray.getInteger(1, 0);

        // Runs after the switch, so a nonzero radius replaces any null set there with a white
        // rounded shape on rl_item.
        if(cornerRadius!=0){
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(Color.WHITE);
            myGrad.setCornerRadius(cornerRadius);
            inflate.findViewById(R.id.rl_item).setBackground(myGrad);


        }
        itemTitle.setText(title);
        itemContent.setText(content);
        itemLine.setVisibility(lineVisible ? VISIBLE : GONE);
        itemNext.setVisibility(nextVisible ? VISIBLE : GONE);
        itemSelect.setVisibility(selectVisible ? VISIBLE : GONE);
        // INVISIBLE, unlike GONE, keeps the content slot's space, so neighbouring views do not
        // shift.
        itemContent.setVisibility(contentVisible ? VISIBLE : INVISIBLE);
        itemToggle.setVisibility(toggleVisible ? VISIBLE : GONE);
        itemStatus.setVisibility(itemStatusVisible ? VISIBLE : GONE);
        LayoutParams layoutParams = (LayoutParams) itemContent.getLayoutParams();
        // The content sits 13 dp from the edge when the arrow shows and 17 dp when it is hidden.
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), nextVisible ? 13 : 17);
        itemContent.setLayoutParams(layoutParams);
        // Done after the visibility settings because setItemIcon makes the content INVISIBLE,
        // which overrides contentVisible whenever an icon attribute is given.
        if (anInt != 0) {
            setItemIcon(anInt);
        }
        // Recycled only after all reads, including indexes 13 and 1, which are read late.
        typedArray.recycle();
    }
    /**
     * width is in dp and caps both the content and the hint. For example, 120 becomes dp2px(120)
     * pixels on each.
     */
    public void setItemContentMaxWidth(int width){
        itemContent.setMaxWidth(ScreenUtils.dp2px(getContext(),width));
        itemHint.setMaxWidth(ScreenUtils.dp2px(getContext(),width));
    }


    /**
     * Showing text hides the icon, the reverse of setItemIcon.
     */
    public void setItemContent(String name) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(name);
    }

    /**
     * id is a string resource resolved through the context, not a view id.
     */
    public void setItemContent(int id) {
        setItemContent(getContext().getString(id));
    }

    public void setItemContent(Spanned name) {
        itemContent.setVisibility(VISIBLE);
        itemIcon.setVisibility(GONE);
        itemContent.setText(name);
    }

    /**
     * This only ever shows the hint. An empty name clears the text but leaves the view's
     * visibility as it was.
     */
    public void setItemHint(String name){
        itemHint.setText(name);
        if (!TextUtils.isEmpty(name)) {
            itemHint.setVisibility(VISIBLE);
        }
    }

    public void setItemIcon(int resId) {
        itemContent.setVisibility(INVISIBLE);
        itemIcon.setVisibility(VISIBLE);
        itemIcon.setImageResource(resId);
    }

    /**
     * The tip is placed according to getContent, so placeholder text counts as empty. With
     * content, the tip aligns to the content's top; without it, the tip is centred vertically.
     * Each branch first removes the other branch's rule, because rules stay in the params until
     * removed.
     */
    public void setItemTipVisible(boolean isVisible) {
        if (itemRedTip != null) {
            itemRedTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isVisible) {
                boolean isHaveContent = !TextUtils.isEmpty(getContent());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemRedTip.getLayoutParams();
                if (isHaveContent) {
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.item_content);
                } else {
                    layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                itemRedTip.setLayoutParams(layoutParams);
            }
        }
    }

    public void setItemOpenStatus(int status){
     // Status 0 selects R.string.x0506 and every other value selects R.string.x0532. The string is
     // read through the application, not this view's context.
     itemStatus.setText(App.getApp().getString(status==0?R.string.x0506:R.string.x0532));
    }

    /**
     * Updates the flag and the image together. The on image comes from the attributes; the off
     * image is fixed.
     */
    public void setToggleIcon(boolean isOpen){
        toggleIconSelected= isOpen;
        itemToggle.setImageResource(isOpen
                ? resToggleSelectedIcon
                : R.mipmap.ic_close);
    }
    /**
     * Makes the same flag update as setToggleIcon, but the on image is the fixed disabled variant,
     * whatever the attribute says.
     */
    public void setToggleIconDisable(boolean isOpen){
        toggleIconSelected= isOpen;
        itemToggle.setImageResource(isOpen
                ? R.mipmap.ic_open_disable
                : R.mipmap.ic_close);
    }

    public boolean isToggleIconSelected() {
        return toggleIconSelected;
    }

    /**
     * Clears the image only. The toggle keeps its visibility, and the flag keeps its last value.
     */
    public void setToggleIconGone(){
        itemToggle.setImageResource(0);
    }

    public void setToggleClickedListener(OnClickListener onClickListener){
        itemToggle.setOnClickListener(onClickListener);
    }

    public void setItemTitle(int id){
        itemTitle.setText(id);
    }
    public void setItemTitle(String name){
        itemTitle.setText(name);
    }

    public TextView getItemLine() {
        return itemLine;
    }

    public TextView getContentTextView() {
        return itemContent;
    }

    public void setItemSelect(boolean isSelect) {
        itemSelect.setVisibility(isSelect ? VISIBLE : GONE);
    }

    /**
     * Returns an empty string when the text equals the global_enter_name_tip string, ignoring
     * case, so the placeholder is not reported as real content.
     */
    public String getContent() {
        String resultString = itemContent.getText().toString();
        return App.getApp().getString(R.string.global_enter_name_tip).equalsIgnoreCase(resultString) ? "" : resultString;
    }

    /**
     * INVISIBLE keeps the arrow's space, whereas setItemNextGone collapses it with GONE.
     */
    public void setItemNextVisible(boolean isVisible) {
        itemNext.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setItemNextGone(boolean isVisible) {
        itemNext.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * margin is in dp and is converted to pixels before it is set.
     */
    public void setItemIconRightMargin(int margin) {
        LayoutParams layoutParams = (LayoutParams) itemIcon.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(),margin);
        itemIcon.setLayoutParams(layoutParams);
    }

}
