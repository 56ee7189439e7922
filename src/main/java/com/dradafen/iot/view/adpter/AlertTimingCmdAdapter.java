/*
 * Offers a fixed three-row menu of timing actions on the "onoff" attribute: open, close and clear.
 * Their values "1", "0" and "-1" equal the ON, OFF and CLEAR constants. Rows are labelled by
 * action name, and each row's background is chosen by finding that name's position in the list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.List;

public class AlertTimingCmdAdapter extends BaseQuickAdapter<BaseTimingActionBean, BaseViewHolder> {


    public AlertTimingCmdAdapter() {
        super(R.layout.item_cmd2);
        List<BaseTimingActionBean> models = new ArrayList<>();
        // Insertion order decides the backgrounds: open draws as the top row, close as the center
        // row, and clear as the bottom row with its divider hidden.
        models.add(new BaseTimingActionBean(App.getApp().getString(R.string.cmd_open), "onoff", "1"));
        models.add(new BaseTimingActionBean(App.getApp().getString(R.string.cmd_close), "onoff", "0"));

        models.add(new BaseTimingActionBean(App.getApp().getString(R.string.cmd_clear), "onoff", "-1"));
        mData = new ArrayList<>();
        mData.addAll(models);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseTimingActionBean baseCmdModel) {
        helper.setText(R.id.item_name, baseCmdModel.getActionName()).setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            if (getPositionOfItem(baseCmdModel.getActionName()) == 0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(baseCmdModel.getActionName()) == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }

        }

    }


    /**
     * Matches on the displayed, localized name and returns the first hit, or 0 when none matches.
     * If two labels resolved to the same text, both rows would draw as the first.
     */
    public int getPositionOfItem(String cmdName){
        for (int i = 0; i <mData.size() ; i++) {
            if(cmdName.equals(mData.get(i).getActionName()))
                return i;
        }
        return 0;
    }



    /**
     * Callers can compare a bean's value with these constants. They repeat the literals passed to
     * the beans above.
     */
    public  static  final String ON = "1";
    public  static  final String OFF = "0";
    public  static  final String CLEAR = "-1";

}
