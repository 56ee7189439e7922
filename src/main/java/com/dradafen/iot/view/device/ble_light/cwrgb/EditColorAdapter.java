/*
 * Shows a list of ColorBean entries as swatches and tracks which entry is checked. convert draws
 * each row by type: types 1 and 2 show the bean's own drawable with a ring when checked, type 3 an
 * add icon and type 4 a grey circle. setClickPosition and getCheckedPosition write and read one
 * checked flag across the list, and getSelectColors and getRGBS turn the stored color ints into
 * strings.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    public EditColorAdapter(List<ColorBean> data) {
        super(R.layout.item_edit_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        ImageView imageColor = helper.getView(R.id.item_color);
        ImageView imageMark = helper.getView(R.id.item_mark);
        switch (item.getType()) {
            case 1:
            case 2:
                imageColor.setImageDrawable(item.getColorDrawable());
                // Resource id 0 leaves the mark empty, so only the checked swatch shows a ring.
                imageMark.setImageResource(item.isChecked() ? R.mipmap.ic_grey_ring : 0);
                break;
            case 3:
                imageColor.setImageResource(R.mipmap.ic_edit_color_add);
                // Cleared on purpose because row holders are reused and may still hold a ring from
                // an earlier row.
                imageMark.setImageDrawable(null);
                break;
            case 4:
                imageColor.setImageResource(R.mipmap.ic_grey_cicle);
                imageMark.setImageDrawable(null);
                break;
        }
    }

    /**
     * Unchecks every entry before checking the one at clickPosition, so afterwards exactly one
     * flag is set; clickPosition must be a valid index.
     */
    public void setClickPosition(int clickPosition) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        mData.get(clickPosition).setChecked(true);
        // The whole list is redrawn since both the old and the new checked rows change.
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked index, or -1 when nothing is checked or the list is empty.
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
        List<Map<Integer, String>> result = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // Entries whose color is 0 are skipped, and each kept one becomes a one-entry map from
            // its list index to its packHsl string, so indices still match the adapter; colors at
            // 0 and 2 with index 1 at zero give [{0:…}, {2:…}].
            if (mData.get(i).getColor() != 0) {
                Map<Integer, String> map = new HashMap<>();
                map.put(i, ColorUtils.packHsl(mData.get(i).getColor()));
                result.add(map);
            }
        }
        return result;
    }

    /**
     * rgb颜色集合
     */
    public List<String> getRGBS(){
        List<String> colors = new ArrayList<>();
        for (int i=0;i<getData().size();i++){
            ColorBean colorBean = getData().get(i);
            if (colorBean.getType() == 2){
                // Only type 2 entries count; the mask keeps the low 24 RGB bits and %06x zero-pads
                // them, so 0xFF00FF00 becomes "00ff00".
                colors .add(String.format("%06x", colorBean.getColor() & 0xffffff));
            }
        }

        return colors;
    }
}
