/*
 * Builds entries for a sectioned list of device status records. A header holds a date string. An
 * item wraps one record and fills in its formatted date and time, its content, and an icon and
 * text color chosen by message type.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.StatusInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StateInfoSection extends SectionEntity<StatusInfo.DeviceStatusRecordListBean> {
    /**
     * The pattern comes from a string resource, so App must be ready before this class is first
     * loaded.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getApp().getString(R.string.user_message_format));
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public String title;
    public String img;
    public int icon;
    public String date;
    public String time;
    public String content;
    public boolean isBottom;
    public int textColor;
    public boolean isCheck;

    public StateInfoSection(String date) {
        super(true, date);
    }

    public StateInfoSection(StatusInfo.DeviceStatusRecordListBean info) {
        super(info);
        this.content = info.getMsgContent();
        // createTime is passed to Date(long), so it is taken as epoch milliseconds.
        Date time = new Date(info.getCreateTime());
        this.date = dateFormat.format(time);
        this.time = timeFormat.format(time);
        // Type 1 gets the news icon with opaque dark-grey text; any other type gets the alarm icon
        // with opaque red text.
        if (info.getMsgType() == 1) {
            icon = R.mipmap.ic_sensor_news;
            textColor = 0xFF343434;
        } else {
            icon = R.mipmap.ic_sensor_alarm;
            textColor = 0xFFFF0000;
        }
    }
}
