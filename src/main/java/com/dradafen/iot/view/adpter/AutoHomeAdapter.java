/*
 * Binds automation models into home-screen cells, one cell per WisdomModel, with two styles chosen
 * by AppHelper.isLsOrDongdong(). One style shows a fixed tinted icon. The other styles the cell's
 * background, text colour and title placement from the rule's icon index through AutoManager. The
 * second constructor sets type, which is passed into the background lookup; the first leaves it 0.
 * removeWisdom deletes a cell by rule id.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

public class AutoHomeAdapter extends BaseQuickAdapter<WisdomModel, BaseViewHolder> {

    private int backgroundResId;
    private int backgroundResGrayId;
    private int type = 0;

    public AutoHomeAdapter(int layoutResId, int backgroundResId, int backgroundResGrayId, List<WisdomModel> data) {
        super(layoutResId, data);
        this.backgroundResId = backgroundResId;
        this.backgroundResGrayId = backgroundResGrayId;
    }

    public AutoHomeAdapter(int layoutResId, int type, List<WisdomModel> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WisdomModel item) {
        // Clears any animation left on the icon by a recycled view and re-enables the cell.
        if (AppHelper.isLsOrDongdong()) {
            ((ImageView) helper.getView(R.id.icon_left)).setImageResource(R.mipmap.icon_auto_click);
            AppHelper.applyColorFilter(true, helper, R.id.icon_left);
            helper.getView(R.id.item_parent).setEnabled(true);
            helper.getView(R.id.icon_left).clearAnimation();
            helper.setText(R.id.item_name, item.getWisdom().getWisdomName())
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent);
        } else {
            // The rule's icon string is parsed with a default of 1 and then used as a string key
            // for colour, background and alignment.
            int index = SafeUtils.parseIntWithDefault(item.getWisdom().getWisdomIcon(), 1);
            int color = App.getApp().getResources().getColor(R.color.white);
            // Text is white by default and turns black when isWhiteTextItem returns true for the
            // index.
            if (AutoManager.getInstance().isWhiteTextItem(index + ""))
                color = App.getApp().getResources().getColor(R.color.text_black);
            // Top type 1 rules take a suggestion background from their suggest type and index; all
            // others take the home image for the index and this adapter's type.
            if (item.getWisdom().getWisdomTopType() == 1) {
                helper.setBackgroundRes(R.id.item_parent, AutoManager.getInstance().getHomeSuggestRes(item.getWisdom().getWisdomSuggestType(), index));
            } else {
                helper.setBackgroundRes(R.id.item_parent, AutoManager.getInstance().getAutoHomeImage(index + "", type));
            }
            helper.setTextColor(R.id.item_name, color);
            helper.getView(R.id.item_parent).setEnabled(true);
            helper.getView(R.id.item_mask).setVisibility(View.GONE);
            helper.setText(R.id.item_name, item.getWisdom().getWisdomName())
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent);
            // The layout params are rewritten on every bind because they persist on recycled
            // views. Left alignment uses a 27.5dp start margin, a 5dp end margin and vertical
            // centring. Otherwise the title is centred with 5dp on both sides.
            TextView title = helper.getView(R.id.item_name);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
            if (AutoManager.getInstance().isTextAlignLeft(index + "")) {
                lp.setMarginStart(ScreenUtils.dp2px(App.getApp(), 27.5f));
                lp.setMarginEnd(ScreenUtils.dp2px(App.getApp(), 5));
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
            } else {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                lp.setMarginStart(ScreenUtils.dp2px(App.getApp(), 5));
                lp.setMarginEnd(ScreenUtils.dp2px(App.getApp(), 5));
            }
            title.setLayoutParams(lp);
        }
    }

    /**
     * Scans every item and keeps the last index whose wid matches. -1 means no match, and nothing
     * is removed.
     */
    public void removeWisdom(long wid) {
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            WisdomModel item = getData().get(i);
            if (item.getWisdom().getWid() == wid) {
                position = i;
            }
        }
        LogUtil.d(TAG, "removeWisdom() called with: wid = [" + wid + "] position=" + position);
        if (position != -1) {
            remove(position);
        }
    }
}
