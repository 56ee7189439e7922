/*
 * Holds one row of a date/time settings list and turns its raw content string into display text.
 * When type is 2, content is a number of minutes; otherwise it is four underscore-separated
 * fields. For those four fields, mode chooses between a four-argument DateTime shown as a
 * month/week/weekday/time rule and a three-argument DateTime that formats itself. Month,
 * week-count and weekday labels are read from app string resources on every call, and content that
 * cannot be read shows the "not set" string.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.cmd.req.DateTime;

import java.util.Locale;

class DateTimeBean {
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Any type other than 0, 1 or 2 falls through to the single-item background.
     */
    public int getBackgroudRes() { //0 top item,1 center item;2 bottom item;3 single item
        switch (type) {
            case 0:
                return R.mipmap.bg_item_top;
            case 1:
                return R.mipmap.bg_item_center;
            case 2:
                return R.mipmap.bg_item_bottom;
            default:
                return R.mipmap.bg_item_single;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private String title; //标题
    private String content; //内容
    private int type;     // item 背景类型：0 top_round_item,1 center_square_item;2 bottom_round_item;3 单个 item
    private int mode;     //当 type 不为2时有效，0周期时间模式，其他为日期模式

    public DateTimeBean(String title, String content, int type, int mode) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.mode = mode;
    }

    public DateTimeBean() {

    }

    /**
     * Null or empty content shows "not set" in every mode. Type 2 returns content, a blank and the
     * minute label, so "15" becomes "15", then the blank string, then the minute word.
     */
    public String getShowContent() {
        if (TextUtils.isEmpty(content)) return App.getApp().getString(R.string.common_clock_page_un_set);
        if (type == 2) {
            return content + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.minute);
        } else {
            String[] d = content.split("_");
            // String.split drops trailing empty parts, so "a_b_c_" yields three parts and shows
            // "not set" just like "a_b" or "a_b_c_d_e".
            if (d.length != 4) return App.getApp().getString(R.string.common_clock_page_un_set);
            if (mode == 0) {
                // Periodic mode uses all four parts and formats them locally instead of through
                // DateTime.
                DateTime dateTime = new DateTime(d[0], d[1], d[2], d[3]);
                return getItemShowWeekString(dateTime);
            } else {
                // Date mode still requires four parts above but passes only the first three, so
                // the fourth is ignored.
                DateTime dateTime = new DateTime(d[0], d[1], d[2]);
                return dateTime.getItemShowDateString();
            }

        }
    }

    /**
     * Builds "month/weekcount/weekday  HH:MM" with two spaces before the time; a part out of range
     * becomes an empty string but its slash stays, and hour 7, minute 5 gives "07:05".
     */
    public String getItemShowWeekString(DateTime dateTime) {
        return getMonthString(dateTime.getMonth()) + "/" + getWeekcountString(dateTime.getWeekCount()) + "/" + getWeekdayString(dateTime.getWeekday()) + "  " + getFormat(dateTime.getHour()) + ":" + getFormat(dateTime.getMin());
    }

    /**
     * Returns null unless content splits into exactly four parts, the same rule as
     * getDateTimeByWeek, even though only three are used here.
     */
    public DateTime getDateTimeByDate() {
        String[] d = content.split("_");
        if (d.length != 4) {
            return null;
        }
        return new DateTime(d[0], d[1], d[2]);
    }

    /**
     * Same four-part check as getDateTimeByDate, but all four parts go to the DateTime.
     */
    public DateTime getDateTimeByWeek() {
        String[] d = content.split("_");
        if (d.length != 4) {
            return null;
        }
        return new DateTime(d[0], d[1], d[2], d[3]);
    }

    /**
     * Pads to at least two digits with the English locale, so 5 becomes "05" and 12 stays "12".
     */
    public String getFormat(int num) {
        return AppHelper.format(Locale.ENGLISH, "%02d", num);
    }

    private String getMonthString(int month) {
        String res = "";
        String[] months = new String[]{
                getString(R.string.device_timer_list_month_1),
                getString(R.string.device_timer_list_month_2),
                getString(R.string.device_timer_list_month_3),
                getString(R.string.device_timer_list_month_4),
                getString(R.string.device_timer_list_month_5),
                getString(R.string.device_timer_list_month_6),
                getString(R.string.device_timer_list_month_7),
                getString(R.string.device_timer_list_month_8),
                getString(R.string.device_timer_list_month_9),
                getString(R.string.device_timer_list_month_10),
                getString(R.string.device_timer_list_month_11),
                getString(R.string.device_timer_list_month_12)
        };
        // Months are one-based: 1 maps to index 0 and 12 to index 11; 0, 13 or negatives return an
        // empty string.
        if (month > 0 && month < 13) {
            res = months[month - 1];
        }
        return res;
    }

    private String getWeekcountString(int weekCount) {
        String res = "";
        String[] count = new String[]{
                getString(R.string.device_timer_list_week_1),
                getString(R.string.device_timer_list_week_2),
                getString(R.string.device_timer_list_week_3),
                getString(R.string.device_timer_list_week_4),
                getString(R.string.device_timer_list_week_5),
        };
        // Week counts are one-based and run 1 to 5; anything else returns an empty string.
        if (weekCount > 0 && weekCount < 6) {
            res = count[weekCount - 1];
        }
        return res;
    }

    private String getWeekdayString(int weekday) {
        String res = "";
        String[] week = new String[]{
                getString(R.string.device_timer_page_date_1),
                getString(R.string.device_timer_page_date_2),
                getString(R.string.device_timer_page_date_3),
                getString(R.string.device_timer_page_date_4),
                getString(R.string.device_timer_page_date_5),
                getString(R.string.device_timer_page_date_6),
                getString(R.string.device_timer_page_date_7)
        };
        // Weekdays, unlike months and week counts, are zero-based: 0 selects the first label and 6
        // the last.
        if (weekday >= 0 && weekday <= 6) {
            res = week[weekday];
        }
        return res;
    }

    /**
     * Resolves through the application object, so labels follow its current resources and no
     * activity is needed.
     */
    private String getString(int resId) {
        return App.getApp().getString(resId);
    }

}
