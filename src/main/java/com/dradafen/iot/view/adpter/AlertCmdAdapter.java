/*
 * Lists command ids obtained from AutoCmdManager for the given command type and product id. Each
 * row displays the command name that the manager resolves from pid, type and id. Backgrounds
 * follow the grouped single, top, center or bottom pattern by position. setClickPosition records
 * the clicked id in curCmdId and redraws.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoCmdManager;

public class AlertCmdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String curCmdId;
    private int curCmdType;
    private String curPid;

    public AlertCmdAdapter(String curCMdId, String pid, int curCmdType) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCMdId;
        this.curPid = pid;
        this.curCmdType = curCmdType;
        // The manager's returned list is assigned directly, without the copy that the sibling
        // adapters make.
        mData = AutoCmdManager.getInstance().getCmdIdList(curCmdType, pid);
    }

    @Override
    protected void convert(BaseViewHolder helper, String cmdId) {
        String cmdName = AutoCmdManager.getInstance().getCmdString(curPid,curCmdType, cmdId);
        helper.setText(R.id.item_name, cmdName).setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            if (getPositionOfItem(cmdId) == 0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(cmdId) == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }

        }

    }

    /**
     * Stores the id at the clicked adapter position. A position outside the data throws.
     */
    public void setClickPosition(int clickPosition) {
        this.curCmdId = getData().get(clickPosition);
        notifyDataSetChanged();
    }

    /**
     * First-match search with 0 as the fallback. For [a, b, a], both a rows resolve to index 0 and
     * get the top background.
     */
    public int getPositionOfItem(String cmdId){
        for (int i = 0; i <mData.size() ; i++) {
            if(cmdId.equals(mData.get(i)))
                return i;
        }
        return 0;
    }
}
