/*
 * Shows timing actions as checkbox rows, where each ItemBean's model is an array of action
 * options, such as the on and off commands of one action. A row counts as checked if any option is
 * checked, and its label names that option. Helper methods clear all options, join the checked
 * names into a display string, or collect the checked commands with their values into an ordered
 * map.
 */
package com.dradafen.iot.view.adpter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SYTimingActionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public SYTimingActionAdapter(Handler handler, List<ItemBean> data) {
        super(R.layout.item_timing_action_sy, data);
    }

    /**
     * Separator placed between action names; the trailing one is stripped in
     * getCheckedActionNames.
     */
    public static final String CONNECTION_SYMBOL = "、";
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        CheckBox cb_item = helper.getView(R.id.cb_item);
        // The text and checked state are both derived again from the option array on every bind.
        String content = getItemContent(item);
        cb_item.setChecked(getItemChecked(item));
        cb_item.setText(content);
    }

    /**
     * 获取 Item Checked 状态
     */
    private boolean getItemChecked(ItemBean item) {
        // Requires model to be a BaseTimingActionBean array; any other type throws
        // ClassCastException here.
        BaseTimingActionBean[] data = (BaseTimingActionBean[]) item.model;
        for (int i = 0; i < data.length; i++) {
            if (data[i].isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取 Item（CheckBox 旁边的文本）
     * Item的文本内容 = 动作名称 + (开/关)
     */
    private String getItemContent(ItemBean item) {
        BaseTimingActionBean[] data = (BaseTimingActionBean[]) item.model;
        // size=1 一个选项不需要指定选中
        if (data.length == 1) {
            return data[0].getActionName();
        }

        for (int i = 0; i < data.length; i++) {
            if (data[i].isChecked()) {
                // Only the first checked option is labelled: a command value of "0" gets the close
                // string and any other value the open string, for example "Light(" plus the open
                // string plus ")".
                return data[i].getActionName() + "(" +
                        (data[i].getActionCmdValue().equals("0") ? App.getApp().getString(R.string.cmd_close) : App.getApp().getString(R.string.cmd_open)) +
                        ")";
            }
        }
        // When no option is checked, the first option's name is shown without a suffix.
        return data[0].getActionName();
    }

    /**
     * 清空所有已勾选的动作
     */
    public void clearAllCheckedItems() {
        // Only the beans are changed and no redraw is requested, so the caller must refresh the
        // list.
        List<ItemBean> itemBeans = getData();
        for (ItemBean itemBeam : itemBeans) {
            BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBeam.model;
            for (int i = 0; i < data.length; i++) {
                data[i].setChecked(false);
            }
        }
    }

    /**
     * 已选中的动作名称拼接（以顿号连接）
     */
    public String getCheckedActionNames() {
        // Each checked option adds its label followed by the separator. For example, one checked
        // single-option "Fan" and one checked "Light" with value "1" build "Fan、Light(open)、", and
        // the final trim gives "Fan、Light(open)".
        StringBuilder stringBuffer = new StringBuilder();
        List<ItemBean> itemBeans = getData();
        for (int m = 0; m < itemBeans.size(); m++) {
            ItemBean itemBeam = itemBeans.get(m);
            BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBeam.model;
            for (int i = 0; i < data.length; i++) {
                if (data[i].isChecked()) {
                    if (data.length == 1) {
                        stringBuffer.append(data[0].getActionName());
                    } else {
                        stringBuffer.append(data[i].getActionName());
                        stringBuffer.append("(");
                        stringBuffer.append((data[i].getActionCmdValue().equals("0") ? App.getApp().getString(R.string.cmd_close) : App.getApp().getString(R.string.cmd_open)));
                        stringBuffer.append(")");
                    }
                    stringBuffer.append(CONNECTION_SYMBOL);
                }
            }
        }
        // An empty builder means nothing is checked, and the method falls through to return "".
        if (TextUtils.isEmpty(stringBuffer.toString())) {

        } else if (!stringBuffer.toString().contains(CONNECTION_SYMBOL)) {
            return stringBuffer.toString();
        } else {
            // Cuts at the last separator, which removes the trailing one added after the final
            // name.
            return stringBuffer.substring(0, stringBuffer.lastIndexOf(CONNECTION_SYMBOL));
        }
        return "";
    }

    /**
     * 已选中的动作命令及其值
     */
    public LinkedHashMap<String, String> getCheckedActionMaps() {
        // Keyed by action command. If two checked options share a command, the later value
        // replaces the earlier one but keeps the key's first insertion position.
        LinkedHashMap<String, String> actions = new LinkedHashMap<>();
        List<ItemBean> itemBeans = getData();
        for (int m = 0; m < itemBeans.size(); m++) {
            ItemBean itemBeam = itemBeans.get(m);
            BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBeam.model;
            for (int i = 0; i < data.length; i++) {
                if (data[i].isChecked()) {
                    actions.put(data[i].getActionCmd(), data[i].getActionCmdValue());
                }
            }
        }
        return actions;
    }
}
