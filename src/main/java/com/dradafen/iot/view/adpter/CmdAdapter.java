/*
 * Lists the command ids that AutoCmdManager returns for one command type and product id, and marks
 * the row whose id equals the current id. Each row's label is looked up from its id at bind time.
 * setClickPosition moves the mark by replacing the current id, then redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoCmdManager;

public class CmdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String curCmdId;
    private String curPid;
    private int curCmdType;

    public CmdAdapter(String cmdId,String pid, int cmdType) {
        super(R.layout.item_cmd);
        this.curCmdId = cmdId;
        this.curPid = pid;
        this.curCmdType = cmdType;
        // The constructor passes no data to super, so the id list is assigned straight to mData
        // afterwards.
        mData = AutoCmdManager.getInstance().getCmdIdList(curCmdType, pid);
    }

    @Override
    protected void convert(BaseViewHolder helper, String cmdId) {
        // equals is called on the row's id, so a null curCmdId simply leaves no row checked.
        boolean isCheck = cmdId.equals(curCmdId);
        int textColor = AppHelper.getColor( isCheck?R.color.colorAccent:R.color.text_black);
        String cmdName = AutoCmdManager.getInstance().getCmdString(curPid,curCmdType,cmdId);
        helper.setText(R.id.item_name,cmdName)
                .setTextColor(R.id.item_name, textColor)
                .setVisible(R.id.item_select, isCheck);
    }


    /**
     * The selection is kept by id rather than by position, so reordering the list keeps the same
     * command marked.
     */
    public void setClickPosition(int clickPosition) {
        this.curCmdId = getData().get(clickPosition);
        notifyDataSetChanged();
    }

}
