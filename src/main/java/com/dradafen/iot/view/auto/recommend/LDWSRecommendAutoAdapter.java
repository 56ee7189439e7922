/*
 * Draws the edit screen of a recommended automation as a draggable list in which each
 * WisdomEditBean's itemType picks the layout. convert fills in data only for types 2, 3, 6, 7, 8,
 * 12, 13 and 14; other rows show their layout as inflated. Type 8 rows are actions with a check
 * mark, and the single type 7 row holds a select-all toggle that is shown only while at least one
 * type 8 row exists. The counting helpers, checkAllExecute and getCheckAllIndex let the caller
 * change the check state of every action and then find the select-all row to redraw it.
 */
package com.dradafen.iot.view.auto.recommend;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.WisdomEditBean;

import java.util.List;

public class LDWSRecommendAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {
    boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    /**
     * The delegate uses itemType as the view type, so each registered number maps straight to one
     * layout.
     */
    public LDWSRecommendAutoAdapter(List<WisdomEditBean> data,boolean editable) {
        super(data);
        this.editable = editable;
        // 第一步
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean bean) {
                // 根据itemType的值来返回不同的 viewType
                return bean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_auto_name)
                .registerItemType(2, R.layout.item_quick)
                .registerItemType(3, R.layout.item_auto_condition_title)
                .registerItemType(4, R.layout.item_condition_continue)
                .registerItemType(5, R.layout.item_condition)
                .registerItemType(6, R.layout.item_auto_title)
                .registerItemType(7, R.layout.ldws_item_execute_continue)
                .registerItemType(8, R.layout.ldws_item_execute)
                .registerItemType(10, R.layout.item_auto_delete)
                .registerItemType(12, R.layout.item_auto_image)
                .registerItemType(14, R.layout.execute_device_layout_empty)
                .registerItemType(13, R.layout.item_auto_execute_type)
        ;
    }




    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean item) {
        // Stops RecyclerView from recycling these holders, so views set for one row are not reused
        // for another.
        helper.setIsRecyclable(false);
        try {
            if (item.itemType == 3) {
                helper.setText(R.id.item_name, item.title);
                helper.addOnClickListener(R.id.item_select_condition_constraint);
            } else if (item.itemType == 6) {
                helper.setText(R.id.item_name, item.title);
            } else if (item.itemType == 7) {
                // Label and icon follow the select-all row's own isChecked flag, which is not
                // worked out here from the action rows.
                TextView select_all_top = helper.getView(R.id.select_all_top);
                boolean isAllCheck = item.isChecked;
                select_all_top.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);

                Drawable check = App.getApp().getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // set to its minimum size first.
                check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                select_all_top.setCompoundDrawables(null, null, check, null);
                helper.setVisible(R.id.select_all_top, getExecuteNum()!= 0 );
                helper.addOnClickListener(R.id.select_all_top);
            } else if (item.itemType == 8 ) {
                helper.setVisible(R.id.item_next, false);
                // The title goes through Html.fromHtml so markup in it is shown styled; hint2 is
                // shown after a " | " separator.
                helper.setImageResource(R.id.item_icon, item.icon)
                        .setText(R.id.item_name, Html.fromHtml(item.title))
                        .setText(R.id.item_hint, item.hint)
                        .setText(R.id.item_hint2," | " + item.hint2)
                        .setVisible(R.id.item_hint, true);

                helper.setImageResource(R.id.item_check, item.isChecked ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            } else if (item.itemType == 2) {
                    helper.setImageResource(R.id.item_icon, item.isChecked ? R.mipmap.ic_open : R.mipmap.ic_close);
            } else if (item.itemType == 12) {
                // An icon of 0 means none was set and falls back to the general scene background.
                helper.setImageResource(R.id.item_auto_image, item.icon == 0 ? R.mipmap.bg_scene_general : item.icon);
            } else if (item.itemType == 13) {
                helper.setText(R.id.item_hint, item.hint);
            }else if (item.itemType==14){
                helper.addOnClickListener(R.id.bt_add_device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public int getExecuteNum(){
        int num = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 8 ){
                num++;
            }
        }
        return num;
    }
    public int getExecuteCheckedNum(){
        int num = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 8 && getData().get(i).isChecked){
                num++;
            }
        }
        return num;
    }

    /**
     * False when there are no action rows, so an empty list never counts as all selected.
     */
    public boolean isAllExecuteChecked() {
        return getExecuteNum() ==  getExecuteCheckedNum() && getExecuteNum()!=0;
    }

    /**
     * Sets every type 8 row to checked and returns isAllExecuteChecked: true for checked with at
     * least one row, false when unchecking or when there are no rows.
     */
    public boolean checkAllExecute(boolean checked) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 8 ){
                getData().get(i).isChecked = checked;
            }
        }
        return isAllExecuteChecked();
    }

    /**
     * Returns the first type 7 row, or -1 when there is none.
     */
    public int getCheckAllIndex() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 7 ){
                return i;
            }
        }
        return -1;
    }

}
