/*
 * Binds a mixed list of DIY menu rows (online state, titles, and three kinds of menu tiles) from
 * ItemBean entries, choosing each row's layout from the bean's itemType. Title rows only show
 * text. Menu tiles get an icon, a hint label and child click listeners on both. The adapter also
 * stores a selected position and a target mode, and each setter refreshes the whole list.
 * getItemNum lets callers count rows of one type.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class DIYMenuAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    /**
     * View-type keys matched against ItemBean.itemType; the three tile types (NORMAL, SHOW,
     * MIX_SHOW) share one layout and differ only in how convert fills the hint.
     */
    public static int TYPE_ONLINE_STATE = 1;
    public static int TYPE_TITLE = 2;
    public static int TYPE_NORMAL = 3;
    public static int TYPE_SHOW = 4;
    public static int TYPE_MIX_SHOW = 5;

    private int targetMode;

    public DIYMenuAdapter(int targetMode, List<ItemBean> data) {
        super(data);
        mData = data;

        // The delegate hands each bean's own itemType back as its view type, so a bean whose type
        // is not registered below has no layout.
        MultiTypeDelegate mtd = new MultiTypeDelegate<ItemBean>() {

            @Override
            protected int getItemType(ItemBean entity) {
                return entity.itemType;
            }
        };
        setMultiTypeDelegate(mtd);
        getMultiTypeDelegate()
                .registerItemType(TYPE_ONLINE_STATE, R.layout.item_online_state)
                .registerItemType(TYPE_TITLE, R.layout.item_title_diy)
                .registerItemType(TYPE_NORMAL, R.layout.item_menu_diy)
                .registerItemType(TYPE_SHOW, R.layout.item_menu_diy)
                .registerItemType(TYPE_MIX_SHOW, R.layout.item_menu_diy);

        this.targetMode = targetMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean bean) {
        // Any exception while binding a row is printed and not rethrown, so the row keeps whatever
        // was set before the failure.
        try {
            if (bean.itemType == TYPE_ONLINE_STATE || bean.itemType == TYPE_TITLE) {
                helper.setText(R.id.item_title, bean.itemTitle);
            } else {

                int drawable;
                // An itemIconCheck of 0 means the bean carries no icon resource, so a default
                // picture is shown instead.
                if (bean.itemIconCheck == 0) {
                    drawable = R.drawable.ic_dazzling_light_picture_01;
                    helper.setText(R.id.item_hint, bean.itemTitle).setImageResource(R.id.item_icon, drawable);
                } else {
                    drawable = bean.itemIconCheck;
                    helper.setText(R.id.item_hint, bean.itemTitle).setImageResource(R.id.item_icon, drawable);
                }
                helper.setVisible(R.id.item_mark, false);

                // The "+" entry is an add button: its hint label is hidden and the add icon
                // replaces the one set above.
                if ("+".equalsIgnoreCase(bean.itemTitle)) {
                    helper.setGone(R.id.item_hint, false);
                    helper.setImageResource(R.id.item_icon, R.mipmap.ic_cwdownlight_add_mode);
                } else {
                    // The hint label is visible only when the title is non-empty.
                    helper.setGone(R.id.item_hint, !TextUtils.isEmpty(bean.itemTitle));
                    // This derived text, with ">" appended for admin entries, is shown only for
                    // SHOW and MIX_SHOW rows. NORMAL rows keep the raw title already set above,
                    // and editable ones have it set again.
                    String title = CheckPhoneUtil.handleTextLen(bean.itemTitle, 9);
                    if (bean.isAdmin) {
                        title = title + ">";
                    }
                    TextView textView = helper.getView(R.id.item_hint);
                    textView.setSingleLine();
                    if (bean.itemType == TYPE_SHOW || bean.itemType == TYPE_MIX_SHOW) {
                        helper.setText(R.id.item_hint, title);
                    } else if (bean.itemType == TYPE_NORMAL && bean.editable) {
                        helper.setText(R.id.item_hint, bean.itemTitle);
                    }
                }
                // Taps on the icon and on the hint are reported through the adapter's child-click
                // callback. Title and online-state rows register neither.
                helper.addOnClickListener(R.id.item_icon).addOnClickListener(R.id.item_hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 until setClickScene is called. convert does not read it; it is only returned by
     * getClickScene.
     */
    private int mSelected = -1;

    public void setClickScene(int position) {
        mSelected = position;
        this.notifyDataSetChanged();
    }

    public int getClickScene() {
        return mSelected;
    }

    public int getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
        notifyDataSetChanged();
    }

    /**
     * Linear scan over the current data. It returns 0 for an empty list. For example, rows of
     * types [2, 3, 3, 4] give getItemNum(3) = 2.
     */
    public int getItemNum(int itemType) {
        int count = 0;
        List<ItemBean> data = getData();
        for (ItemBean itemBean : data) {
            if (itemBean.itemType == itemType) {
                count++;
            }
        }
        return count;
    }
}
