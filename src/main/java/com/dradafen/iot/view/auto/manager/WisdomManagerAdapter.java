/*
 * Converts WisdomModel lists into ItemBean rows ordered by a per-home id array in CacheHelper. It
 * binds each row's name and registers its sort, delete and long-press children. setData reads
 * admin status and the saved order each time, so a newly saved order takes effect on the next
 * setData. Clicks are only registered here and are handled by the activity.
 */
package com.dradafen.iot.view.auto.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WisdomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private boolean editable;

    public WisdomManagerAdapter(int res, List<ItemBean> list) {
        super(res,list);
    }
    @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.i(TAG,"item.id:"+item.id);
        helper.setText(R.id.item_name, item.itemTitle);
        // The top row has no sort button, since moving it to the top would change nothing. A
        // change of position needs a rebind to update this.
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
        helper.addOnClickListener(R.id.item_icon);
        helper.addOnLongClickListener(R.id.item_view);
    }
    /**
     * Holds the last list passed to setData. Rows are rebuilt from it, not kept in sync with it.
     */
    List<WisdomModel> infoList;
    public void setData(List<WisdomModel> infoList){
        this.infoList=infoList;
        editable = AppHelper.isCurrentHomeAdmin();
        List<ItemBean> data = getList(infoList);
        setNewData(data);
    }
    private List<ItemBean> getList(List<WisdomModel> infoList){
        List<ItemBean> itemBeans = new ArrayList<>();
        // Uses the same key the activity writes on save, and is null when nothing has been saved
        // for this home.
        long[] sorts = CacheHelper.get(WisdomModel.class.getSimpleName() + AppHelper.getCurrentHomeModel().getHomeId(), long[].class);
        for (int i=0;i<infoList.size();i++){
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle=infoList.get(i).getWisdom().getWisdomName();
            itemBean.model=infoList.get(i).getWisdom();
            // The sort key is the id's index in the saved array. Ids not found get the array
            // length and go after the saved ones.
            itemBean.sortNum=getIndexInArray(infoList.get(i).getWisdom().getWid(),sorts);
            itemBean.idLong=infoList.get(i).getWisdom().getWid();
            itemBeans.add(itemBean);
        }
        // Collections.sort is stable, so equal keys keep their order from infoList. For example,
        // saved [7,5] with ids 5,9,7 gives keys 1,2,0 and the order 7,5,9.
        Collections.sort(itemBeans, (o1, o2) -> {
            // Keys are small non-negative indexes no larger than the array length, so they are
            // compared directly.
            if (o1.getSortNum() > o2.getSortNum()) return 1;
            else if (o1.getSortNum() == o2.getSortNum()) return 0;
            else return -1;
        });
        return itemBeans;
    }
    private int getIndexInArray(long wisdomId,long[] sorts){
        // With no saved order every key is 0, so the stable sort keeps infoList's order.
        if (sorts ==null)return 0;
        for (int i=0;i< sorts.length;i++){
            if (wisdomId == sorts[i])return i;
        }
        return sorts.length;
    }

}
