/*
 * Adapter for a list of check-box rows whose checked state is kept as a list of row positions, not
 * on the items. convert ticks a row when its layout position is in that list, and
 * onCheckChangedPosition toggles a position and redraws every row. The constructor stores the
 * caller's list reference, so the caller and the adapter see the same changes.
 */
package com.dradafen.iot.view.adpter;

import android.os.Handler;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class TimingActionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    // 单选
    private static final int TYPE_SINGLE = 1;

    // 多选
    private static final int TYPE_MUTLI = 2;

    private List<Integer> checkedPositions;
    private Handler mHandler;
    /**
     * Only 1 (TYPE_SINGLE) is tested; any other value behaves as multi-choice.
     */
    private int type;

    public TimingActionAdapter(Handler handler, List<ItemBean> data, List<Integer> checkedPosition, int type) {
        super(R.layout.item_timing_action, data);
        this.mHandler = handler;
        this.checkedPositions = checkedPosition;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The list is matched against layout positions, so its entries must be layout positions.
        int position = helper.getLayoutPosition();

        final CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.setText(item.itemTitle);

        // 设置选中
        checkBox.setChecked(checkedPositions.contains(position));

        LogUtil.e(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
    }


    public void onCheckChangedPosition(int checkedPosition) {
        // The cast to Integer makes remove(Object) drop that value rather than remove(int) drop
        // the element at that index.
        if (checkedPositions.contains(checkedPosition)) {
            // 取消选中
            checkedPositions.remove((Integer) checkedPosition);
        } else if (type == TYPE_SINGLE) {// 单选，需要清除已选
            // Single mode with [2]: tapping 5 gives [5], and tapping 2 gives []. In multi mode,
            // tapping 5 gives [2, 5].
            checkedPositions.clear();
            checkedPositions.add(checkedPosition);
        } else {
            checkedPositions.add(checkedPosition);
        }

        // Redraws all rows because a single-choice change can untick a row other than the tapped
        // one.
        notifyDataSetChanged();
    }


    public List<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * Rows already drawn keep their old state until the next redraw.
     */
    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }
}
