/*
 * Holds month, date, hour, min, weekCount and weekday as ints and formats them as zero-padded
 * strings for dialogs and list items. Two groups of fields are in use: the date form (month, date,
 * hour, min) and the week form (month, weekCount, weekday, hour). Each constructor and reset
 * method fills only one group and leaves the other fields as they were, which is 0 for a new
 * object. isEmpty looks only at month, so a month of 0 marks the object as unset.
 */
package com.dradafen.smart.manager.cmd.req;

import java.io.Serializable;

public class DateTime implements Serializable {
    private int month;
    private int date;
    private int hour;
    private int min;
    private int weekCount;
    private int weekday;

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public DateTime(int month, int date, int hour) {
        this.month = month;
        this.date = date;
        this.hour = hour;
    }

    public DateTime(int month, int weekCount, int weekday, int hour) {
        this.month = month;
        this.weekCount = weekCount;
        this.weekday = weekday;
        this.hour = hour;
    }

    /**
     * Each argument goes through Integer.parseInt, so null or non-numeric text throws
     * NumberFormatException. min stays 0.
     */
    public DateTime(String month, String date, String hour) {
        this.month = Integer.parseInt(month);
        this.date = Integer.parseInt(date);
        this.hour = Integer.parseInt(hour);
    }
    public DateTime(String month, String weekCount, String weekday, String hour) {
        this.month = Integer.parseInt(month);
        this.weekCount = Integer.parseInt(weekCount);
        this.weekday = Integer.parseInt(weekday);
        this.hour = Integer.parseInt(hour);
    }
    public DateTime() {
    }

    /**
     * Example: month 3, date 7, hour 9 and min 5 give "03_07_09_05".
     */
    public String getDialogDateString() {
        return getFormat(month) + "_" + getFormat(date) + "_" + getFormat(hour) + "_" + getFormat(min);
    }

    public String getDialogWeekString() {
        return getFormat(month) + "_" + getFormat(weekCount) + "_" + getFormat(weekday) + "_" + getFormat(hour);
    }

    /**
     * The same values give "03/07   09:05", with three spaces between the date and the time.
     */
    public String getItemShowDateString() {
        return getFormat(month) + "/" + getFormat(date) + "   " + getFormat(hour) + ":" + getFormat(min);
    }

    /**
     * %02d pads to at least two digits and never truncates, so 5 becomes "05", 123 stays "123" and
     * -5 becomes "-5".
     */
    public String getFormat(int num){
        return String.format("%02d", num);
    }
    @Override
    public String toString() {
        return "DateTime{" +
                "month=" + month +
                ", date=" + date +
                ", hour=" + hour +
                ", min=" + min +
                ", weekCount=" + weekCount +
                ", weekday=" + weekday +
                '}';
    }

    /**
     * The no-argument constructor leaves month at 0, so a fresh DateTime counts as empty until a
     * month is set.
     */
    public boolean isEmpty() {
        return month == 0;
    }


    //===包装成：[N1，N2，N2，N4]传入；用来重置数据
    public void resetDate(int[] data) {
        // The array must have at least four elements, or an ArrayIndexOutOfBoundsException is
        // thrown after the earlier fields have already been overwritten. Elements past index 3 are
        // ignored.
        month = data[0];
        date = data[1];
        hour = data[2];
        min = data[3];
    }
    //===包装成：[N1，N2，N2，N3]传入；用来重置数据
    public void resetWeek(int[] data) {
        // Here index 3 fills hour rather than min, matching the week form used by
        // getDialogWeekString.
        month = data[0];
        weekCount = data[1];
        weekday = data[2];
        hour = data[3];
    }
}
