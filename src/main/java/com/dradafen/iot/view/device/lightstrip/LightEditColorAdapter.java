/*
 * Shows a grid of ColorBean entries and keeps at most one of them checked through
 * setClickPosition. Each entry is drawn according to its type: a colour swatch, an add button or a
 * blank cell. The same mData list can be exported as hex strings, either as single-entry maps
 * keyed by position or as an ordered map keyed customColorN.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 灯带颜色编辑的颜色列表adapter
 */

public class LightEditColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    public LightEditColorAdapter(List<ColorBean> data) {
        super(R.layout.item_edit_light_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        ImageView imageColor = helper.getView(R.id.item_color);
        ImageView imageMark = helper.getView(R.id.item_mark);

        // Types 1 and 2 show the entry's colour drawable and, when checked, a grey ring. Type 3
        // shows the add icon and type 4 shows nothing.
        switch (item.getType()) {
            case 1:
            case 2:
                imageColor.setImageDrawable(item.getColorDrawable());
                // Passing resource 0 clears the ring on unchecked items.
                imageMark.setImageResource(item.isChecked() ? R.mipmap.ic_grey_ring : 0);
                break;
            case 3:
                imageColor.setImageResource(R.mipmap.ic_edit_color_add_white);
                imageMark.setImageDrawable(null);
                break;
            case 4:
                imageColor.setImageResource(0);
                imageMark.setImageDrawable(null);
                break;
        }
    }

    /**
     * Unchecks every entry and then checks one, so only one stays selected. clickPosition must be
     * a valid index or get throws, and the full refresh redraws all rings.
     */
    public void setClickPosition(int clickPosition) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        mData.get(clickPosition).setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first checked entry, or -1 when none is checked or the list is
     * empty.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }


    public List<Map<Integer, String>> getSelectColors() {
        List<Map<Integer, String>> colors = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // A colour of 0 counts as empty and is skipped. The map key keeps the original
            // position, so gaps stay visible, for example [{0:"ffff0000"}, {2:"ff00ff"}].
            // toHexString drops leading zeros, so 0x00FF00FF becomes "ff00ff".
            if (mData.get(i).getColor() != 0) {
                Map<Integer, String> map = new HashMap<>();
                map.put(i, Integer.toHexString(mData.get(i).getColor()));
                colors.add(map);
            }
        }
        return colors;
    }

    public LinkedHashMap<String, String> getSelectColorsMaps() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getColor() != 0) {
                // Keys are 1-based. A colour 0xFF00FF00 at index 2 becomes "customColor3" →
                // "#ff00ff00", and the LinkedHashMap keeps list order.
                maps.put("customColor" + (i + 1), "#" + Integer.toHexString(mData.get(i).getColor()));
            }
        }
        return maps;
    }
}
