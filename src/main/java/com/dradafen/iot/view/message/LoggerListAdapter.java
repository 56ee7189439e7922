/*
 * Turns a flat list of log beans into a sectioned list for a BaseSectionQuickAdapter. Beans are
 * grouped by date in first-seen order, the last entry of each group is flagged isBottom, and a
 * header section carrying the date goes before each group. setData starts from the list it is
 * given, while appendData adds to the stored one. Both rebuild every section from all stored beans
 * and pass the result to setNewData.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.LoggerSection;
import com.dradafen.smart.bean.result.LoggerResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoggerListAdapter extends BaseSectionQuickAdapter<LoggerSection, BaseViewHolder> {
    /**
     * The first layout is used for content rows rendered in convert, the second for header rows
     * rendered in convertHead.
     */
    public LoggerListAdapter(List<LoggerSection> data) {
        super(R.layout.item_logger_content, R.layout.item_logger_list_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LoggerSection item) {
        helper.setText(R.id.item_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoggerSection item) {
        helper.setText(R.id.item_title, item.title)
                .setText(R.id.item_time, item.time)
                .setText(R.id.item_content, item.content);

        ImageView imageView = helper.getView(R.id.item_icon);
        Glide.with(imageView).load(item.icon).into(imageView);
    }

    /**
     * Holds the list passed to setData itself, so appendData adds to that same list object.
     */
    List<LoggerResult.LoggerBean> infoList;

    public void setData(List<LoggerResult.LoggerBean> infoList) {
        this.infoList = infoList;
        // 按日期分组
        Map<String, List<LoggerSection>> map = getIntegerListMap(this.infoList);
        // bottom
        Map<String, List<LoggerSection>> map1 = getBottomList(map);
        // 重组为列表
        List<LoggerSection> data = getMessageSectionList(map1);
        setNewData(data);
    }

    public void appendData(List<LoggerResult.LoggerBean> infoList) {
        if (this.infoList == null){
            this.infoList = new ArrayList<>();
        }
        this.infoList.addAll(infoList);
        // 按日期分组
        Map<String, List<LoggerSection>> map = getIntegerListMap(this.infoList);
        // bottom
        Map<String, List<LoggerSection>> map1 = getBottomList(map);
        // 重组为列表
        List<LoggerSection> data = getMessageSectionList(map1);
        setNewData(data);
    }


    private Map<String, List<LoggerSection>> getIntegerListMap(List<LoggerResult.LoggerBean> infoList) {
        // A LinkedHashMap keeps dates in the order they first appear, and beans whose date
        // reappears later join the earlier group. For example, dates A, B, A give groups A: [1, 3]
        // and B: [2].
        LinkedHashMap<String, List<LoggerSection>> map = new LinkedHashMap<>();
        for (LoggerResult.LoggerBean loggerBean :
                infoList) {
            LoggerSection loggerSection = new LoggerSection(loggerBean);
            if (map.containsKey(loggerSection.date)) {
                map.get(loggerSection.date).add(loggerSection);
            } else {
                List<LoggerSection> list = new ArrayList<>();
                list.add(loggerSection);
                map.put(loggerSection.date, list);
            }
        }
        return map;
    }

    private Map<String, List<LoggerSection>> getBottomList(Map<String, List<LoggerSection>> map) {
        for (String date : map.keySet()) {
            List<LoggerSection> messageSections = map.get(date);
            if (messageSections != null && messageSections.size() > 0) {
                LoggerSection messageSection = messageSections.get(messageSections.size() - 1);
                // Sections are newly built on every rebuild, so an earlier isBottom flag never
                // lingers on an entry that is no longer last after an append.
                messageSection.isBottom = true;
            }
        }
        return map;
    }

    private List<LoggerSection> getMessageSectionList(Map<String, List<LoggerSection>> map) {
        List<LoggerSection> data = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String dateKey : keys) {
            List<LoggerSection> messageSections = map.get(dateKey);
            if (messageSections != null) {
                // Continuing the example, the output is header A, 1, 3, header B, 2.
                data.add(new LoggerSection(dateKey));
                data.addAll(messageSections);
            }
        }
        return data;
    }
}
