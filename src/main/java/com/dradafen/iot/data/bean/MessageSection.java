/*
 * Turns messages into sectioned list rows: a String makes a header row, and a MessageInfo makes an
 * item row with title, content and a createTime split into date and HH:mm:ss texts.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageSection extends SectionEntity<MessageInfo> {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getApp().getString(R.string.user_message_format));
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public String title;
    public String content;
    public String date;
    public String time;
    public int icon;
    public String img;
    public boolean isCheck;
    public boolean isBottom;

    public MessageSection(String date) {
        super(true, date);
    }

    public MessageSection(MessageInfo info) {
        super(info);
        this.title = info.getTitle();
        this.content = info.getMsgContent();
        Date date = new Date(info.getCreateTime());
        this.date = dateFormat.format(date);
        this.time = timeFormat.format(date);
        // Message type 1 gets the local icon, and any other type takes the device icon string in
        // img instead, so only one of icon and img is set.
        if (info.getMsgType() == 1) {
            this.icon = R.mipmap.ic_home1;
        } else {
            this.img = info.getDeviceIcon();
        }

    }
}
