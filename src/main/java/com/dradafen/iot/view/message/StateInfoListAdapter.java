/*
 * Shows device status records as a date-sectioned list. Records are grouped by date in first-seen
 * order, the last record of each group is flagged isBottom, and a header carrying the date goes
 * before each group. Both setData and appendData rebuild all sections from the whole stored list
 * and pass them to setNewData, so an append redraws every row.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.StateInfoSection;
import com.dradafen.smart.bean.result.StatusInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateInfoListAdapter extends BaseSectionQuickAdapter<StateInfoSection, BaseViewHolder> {
    public StateInfoListAdapter(List<StateInfoSection> data) {
        // Header rows reuse the log list's title layout, while content rows use the device state
        // layout.
        super(R.layout.item_device_state_content, R.layout.item_logger_list_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, StateInfoSection item) {
        helper.setText(R.id.item_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, StateInfoSection item) {
        // The title view shows the record's content text and takes its color from the section's
        // textColor.
        helper.setText(R.id.item_title, item.content)
                .setText(R.id.item_time, item.time)
                .setTextColor(R.id.item_title, item.textColor);

        ImageView imageView = helper.getView(R.id.item_icon);
        Glide.with(imageView).load(item.icon).into(imageView);
    }

    /**
     * Keeps the very list passed to setData, which appendData later grows in place.
     */
    List<StatusInfo.DeviceStatusRecordListBean> infoList;

    public void setData(List<StatusInfo.DeviceStatusRecordListBean> infoList) {
        this.infoList = infoList;
        // 按日期分组
        Map<String, List<StateInfoSection>> map = getIntegerListMap(this.infoList);
        // bottom
        Map<String, List<StateInfoSection>> map1 = getBottomList(map);
        // 重组为列表
        List<StateInfoSection> data = getMessageSectionList(map1);
        setNewData(data);
    }

    public void appendData(List<StatusInfo.DeviceStatusRecordListBean> infoList) {
        if (this.infoList == null){
            this.infoList = new ArrayList<>();
        }
        this.infoList.addAll(infoList);
        // 按日期分组
        Map<String, List<StateInfoSection>> map = getIntegerListMap(this.infoList);
        // bottom
        Map<String, List<StateInfoSection>> map1 = getBottomList(map);
        // 重组为列表
        List<StateInfoSection> data = getMessageSectionList(map1);
        setNewData(data);
    }

    private Map<String, List<StateInfoSection>> getIntegerListMap(List<StatusInfo.DeviceStatusRecordListBean> infoList) {
        // With records dated A, B, A the groups become A: [1, 3] and B: [2], since LinkedHashMap
        // keeps first-insertion order.
        LinkedHashMap<String, List<StateInfoSection>> map = new LinkedHashMap<>();
        for (StatusInfo.DeviceStatusRecordListBean recordBean : infoList) {
            StateInfoSection stateSection = new StateInfoSection(recordBean);
            if (map.containsKey(stateSection.date)) {
                map.get(stateSection.date).add(stateSection);
            } else {
                List<StateInfoSection> list = new ArrayList<>();
                list.add(stateSection);
                map.put(stateSection.date, list);
            }
        }
        return map;
    }

    private Map<String, List<StateInfoSection>> getBottomList(Map<String, List<StateInfoSection>> map) {
        for (String date : map.keySet()) {
            List<StateInfoSection> messageSections = map.get(date);
            if (messageSections != null && messageSections.size() > 0) {
                StateInfoSection messageSection = messageSections.get(messageSections.size() - 1);
                // Only the last record of each date is flagged, and because sections are rebuilt
                // each time, no stale flag survives an append.
                messageSection.isBottom = true;
            }
        }
        return map;
    }

    private List<StateInfoSection> getMessageSectionList(Map<String, List<StateInfoSection>> map) {
        List<StateInfoSection> data = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String dateKey : keys) {
            List<StateInfoSection> messageSections = map.get(dateKey);
            if (messageSections != null) {
                // The date string builds the header section that convertHead renders, so the
                // example above flattens to header A, 1, 3, header B, 2.
                data.add(new StateInfoSection(dateKey));
                data.addAll(messageSections);
            }
        }
        return data;
    }
}
