/*
 * Shows messages as a date-sectioned list. Beans are grouped by date in first-seen order, the last
 * of each group is flagged isBottom, and a date header goes before each group. The whole list is
 * rebuilt on every setData or appendData. For content rows, the message type and deal status
 * decide whether the action buttons or a status label is shown, and which image field is loaded.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.smart.bean.result.MessageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageListAdapter extends BaseSectionQuickAdapter<MessageSection, BaseViewHolder> {
    public MessageListAdapter(List<MessageSection> data) {
        // Content rows use the first layout, header rows the second.
        super(R.layout.item_message_content, R.layout.item_message_list_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MessageSection item) {
        helper.setText(R.id.item_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSection item) {
        helper.setText(R.id.item_title, item.title)
                .setText(R.id.item_time, item.time)
                .setText(R.id.item_content, item.content);

        // 设置按钮显示
        if (item.t.getMsgType() == 1 || item.t.getMsgType() == 3) {
            helper.setGone(R.id.item_action, item.t.getDealStatus() == 0);
            // dealStatus 0 and 3 hide the status label; every other status shows it.
            helper.setGone(R.id.item_state, !(item.t.getDealStatus() == 0 || item.t.getDealStatus() == 3));
            // Clicks on the agree and refuse buttons go to the adapter's item child click listener
            // along with this row's position.
            helper.addOnClickListener(R.id.btn_agree)
                    .addOnClickListener(R.id.btn_refuse);

            if (item.t.getDealStatus() == 1) {
                helper.setText(R.id.item_state, R.string.user_message_page_agreed);
            } else if (item.t.getDealStatus() == 2) {
                helper.setText(R.id.item_state, R.string.user_message_page_refused);
            } else if (item.t.getDealStatus() == 4) {
                helper.setText(R.id.item_state, R.string.user_message_page_expired);
            }
        } else {
            // Every other type hides both views, which also resets views recycled from a type 1 or
            // 3 row.
            helper.setGone(R.id.item_action, false);
            helper.setGone(R.id.item_state, false);
        }

        ImageView imageView = helper.getView(R.id.item_icon);

        // Type 1 rows load the icon field; all others load the img field.
        if (item.t != null && item.t.getMsgType() == 1) {
            Glide.with(imageView).load(item.icon).into(imageView);
        } else {
            Glide.with(imageView).load(item.img).into(imageView);
        }
    }

    /**
     * Holds the list given to setData itself, and appendData adds to that same list.
     */
    List<MessageInfo> infoList;

    public void setData(List<MessageInfo> infoList) {
        this.infoList = infoList;
        // 按日期分组
        Map<String, List<MessageSection>> map = getIntegerListMap(this.infoList);
        // bottom
        Map<String, List<MessageSection>> map1 = getBottomList(map);
        // 重组为列表
        List<MessageSection> data = getMessageSectionList(map1);
        setNewData(data);
    }

    public void appendData(List<MessageInfo> infoList) {
        if (this.infoList == null){
            this.infoList = new ArrayList<>();
        }
        this.infoList.addAll(infoList);
        // 按日期分组
        Map<String, List<MessageSection>> map = getIntegerListMap(this.infoList);
        // bottom
        Map<String, List<MessageSection>> map1 = getBottomList(map);
        // 重组为列表
        List<MessageSection> data = getMessageSectionList(map1);
        setNewData(data);
    }


    private Map<String, List<MessageSection>> getIntegerListMap(List<MessageInfo> infoList) {
        // The order in which each date first appears decides the order of the sections; later
        // beans with an already seen date join its existing group.
        LinkedHashMap<String, List<MessageSection>> map = new LinkedHashMap<>();
        for (MessageInfo messageInfo :
                infoList) {
            MessageSection messageSection = new MessageSection(messageInfo);
            if (map.containsKey(messageSection.date)) {
                map.get(messageSection.date).add(messageSection);
            } else {
                List<MessageSection> list = new ArrayList<>();
                list.add(messageSection);
                map.put(messageSection.date, list);
            }
        }
        return map;
    }

    private Map<String, List<MessageSection>> getBottomList(Map<String, List<MessageSection>> map) {
        for (String date : map.keySet()) {
            List<MessageSection> messageSections = map.get(date);
            if (messageSections != null && messageSections.size() > 0) {
                MessageSection messageSection = messageSections.get(messageSections.size() - 1);
                messageSection.isBottom = true;
            }
        }
        return map;
    }

    private List<MessageSection> getMessageSectionList(Map<String, List<MessageSection>> map) {
        List<MessageSection> data = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String dateKey : keys) {
            List<MessageSection> messageSections = map.get(dateKey);
            if (messageSections != null) {
                data.add(new MessageSection(dateKey));
                data.addAll(messageSections);
            }
        }
        return data;
    }
}
