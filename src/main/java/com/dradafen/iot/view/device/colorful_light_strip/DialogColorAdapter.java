/*
 * Shows a color list in a dialog, picking each cell's image from its ColorBean type. It keeps at
 * most one bean checked through setClickPosition, which clears all the others first.
 * getCheckedPosition finds the checked index. getSelectColors packs every non-zero color into a
 * per-index HSL string list.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {
    public DialogColorAdapter(List<ColorBean> data) {
        super(R.layout.item_edit_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        ImageView imageColor = helper.getView(R.id.item_color);
        ImageView item_mark = helper.getView(R.id.item_mark);
        // The grey ring is reset on every bind.
        item_mark.setImageResource(R.mipmap.ic_grey_ring);
        // Types 1 and 2 draw the bean's own drawable, type 3 an add icon and type 4 a grey circle.
        switch (item.getType()) {
            case 1:
            case 2:
                imageColor.setImageDrawable(item.getColorDrawable());
                break;
            case 3:
                imageColor.setImageResource(R.mipmap.ic_edit_color_add);
                break;
            case 4:
                imageColor.setImageResource(R.mipmap.ic_grey_cicle);
                break;
        }

    }

    /**
     * First unchecks every bean, then checks one, so only one stays checked. A position outside
     * 0..size-1 throws from List.get after the clearing loop has already run.
     */
    public void setClickPosition(int clickPosition) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        mData.get(clickPosition).setChecked(true);

        notifyDataSetChanged();
    }

    /**
     * Returns the first checked index, or -1 when none is checked or the list is empty.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 组装数据
     */
    public List<Map<Integer, String>> getSelectColors() {
        // Each map holds one entry keyed by the bean's list index. Beans whose color is 0 are
        // skipped, so keys can have gaps: colors [red, 0, blue] give [{0: packed red}, {2: packed
        // blue}].
        List<Map<Integer, String>> colors = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getColor() != 0) {
                Map<Integer, String> map = new HashMap<>();
                map.put(i, ColorUtils.packHsl(mData.get(i).getColor()));
                colors.add(map);
            }
        }
        return colors;
    }
}
