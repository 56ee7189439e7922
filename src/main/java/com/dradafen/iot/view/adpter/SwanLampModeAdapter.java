/*
 * Shows the three swan-lamp modes as rows with a title and an icon. The row whose position equals
 * clickPosition shows the "on" icon and the other rows show the "off" icon. setClickPosition moves
 * the highlight and redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class SwanLampModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int clickPosition = -1;
    /**
     * res, resChecks and modeHints are parallel by index, and the row count comes from modeHints,
     * so each icon array needs at least that many entries.
     */
    private int[] res = new int[]{R.mipmap.swan_mod_1_off, R.mipmap.swan_mod_2_off, R.mipmap.swan_mod_3_off};
    private int[] resChecks = new int[]{R.mipmap.swan_mod_1_on, R.mipmap.swan_mod_2_on, R.mipmap.swan_mod_3_on};
    /**
     * The titles are resolved from app resources once, when the adapter is created.
     */
    private String[] modeHints = {App.getApp().getString(R.string.menu_mode_3), App.getApp().getString(R.string.device_swan_lamp_mode_watch_pc), App.getApp().getString(R.string.device_swan_lamp_mode_night)};

    public SwanLampModeAdapter(int checkPosition) {
        super(R.layout.item_aroma_menu);
        this.clickPosition = checkPosition;
        List<ItemBean> beanList = new ArrayList<>();
        for (int i = 0; i < modeHints.length; i++) {
            beanList.add(new ItemBean(modeHints[i]));
        }
        // The rows are set directly as the adapter's data, one ItemBean per mode title.
        mData = beanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The layout position is used as the index into both icon arrays.
        int position = helper.getLayoutPosition();
        int iconRes;
        if (position == clickPosition) {
            iconRes = resChecks[position];
        } else {
            iconRes = res[position];
        }
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, iconRes);
    }

    /**
     * A value outside 0 to 2 leaves every row with its "off" icon.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }
}
