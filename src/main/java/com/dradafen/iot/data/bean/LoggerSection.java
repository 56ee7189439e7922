/*
 * Turns log entries into sectioned list rows. The String constructor makes a header row, and the
 * LoggerBean constructor makes an item row with a fixed icon, whose createTime, read by Date as
 * epoch milliseconds, is split into a date text and an HH:mm:ss time text.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.LoggerResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerSection extends SectionEntity<LoggerResult.LoggerBean> {
    /**
     * Built when the class loads, so App.getApp() must already return the application with its
     * resources by then.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getApp().getString(R.string.user_message_format));
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public String title;
    public String content;
    public String date;
    public String time;
    public int icon;
    public String img;
    public boolean isBottom;
    public boolean isCheck;

    public LoggerSection(String date) {
        super(true, date);
    }

    public LoggerSection(LoggerResult.LoggerBean info) {
        super(info);
        this.title = info.getTitle();
        this.content = info.getLogContent();
        Date date = new Date(info.getCreateTime());
        this.date = dateFormat.format(date);
        this.time = timeFormat.format(date);
        this.icon = R.mipmap.ic_home1;
    }
}
