/*
 * Describes one selectable time zone entry: an index, offset text in the form "GMT+08:00", a first
 * letter, a city name, a checked flag and offset numbers derived from the text. The three parsing
 * methods read GMTTimeZone again on each call. The stored TimeZoneMinute, timeHour and timeMinute
 * fields only hold what a caller puts into them.
 */
package com.dradafen.iot.view.device.settings.timezone;

import java.io.Serializable;

public class TimeZoneBean implements Serializable {

    /**
     * Null text gives 0; otherwise the text needs a colon after "GMT", e.g. "GMT+05:45" gives
     * 5*60+45 = 345 and "GMT-03:30" gives -3*60-30 = -210.
     */
    public int getTimeZoneToMinute() {
        if (GMTTimeZone == null)
            return 0;
        String offset = GMTTimeZone.replace("GMT", "");
        String[] offsetParts = offset.split(":");
        int hh = Integer.parseInt(offsetParts[0].replace("+", ""));
        int mm = Integer.parseInt(offsetParts[1].replace("+", ""));
        // The sign comes from the text, not from hh, because "-00" parses to 0; so "GMT-00:30"
        // still gives 0-30 = -30.
        return offsetParts[0].startsWith("-") ? hh * 60 - mm : hh * 60 + mm;
    }

    public int getTimeZoneH() {
        if (GMTTimeZone == null)
            return 0;
        String offset = GMTTimeZone.replace("GMT", "");
        String[] offsetParts = offset.split(":");
        // Keeps the hour's sign, so "GMT-03:30" returns -3 and "GMT-00:30" returns 0.
        return Integer.parseInt(offsetParts[0].replace("+", ""));
    }

    public int getTimeZoneM() {
        if (GMTTimeZone == null)
            return 0;
        String offset = GMTTimeZone.replace("GMT", "");
        String[] offsetParts = offset.split(":");
        // The minute part carries no sign, so "GMT-03:30" returns 30, and the offset's direction
        // comes only from the hour part.
        return Integer.parseInt(offsetParts[1].replace("+", ""));
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGMTTimeZone() {
        return GMTTimeZone;
    }

    public void setGMTTimeZone(String GMTTimeZone) {
        this.GMTTimeZone = GMTTimeZone;
    }


    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTimeZoneMinute() {
        return TimeZoneMinute;
    }

    public void setTimeZoneMinute(int timeZoneMinute) {
        TimeZoneMinute = timeZoneMinute;
    }

    public int getTimeHour() {
        return timeHour;
    }

    public void setTimeHour(int timeHour) {
        this.timeHour = timeHour;
    }

    public int getTimeMinute() {
        return timeMinute;
    }

    public void setTimeMinute(int timeMinute) {
        this.timeMinute = timeMinute;
    }

    private int index;
    private String GMTTimeZone;
    private String firstLetter;
    private String cityName;
    private boolean checked;
    /**
     * Total offset in minutes, filled by the caller from getTimeZoneToMinute rather than computed
     * here.
     */
    private int TimeZoneMinute;
    private int timeHour;
    private int timeMinute;

    @Override
    public String toString() {
        return "TimeZoneBean{" +
                "index=" + index +
                ", GMTTimeZone='" + GMTTimeZone + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", cityName='" + cityName + '\'' +
                ", checked=" + checked +
                ", TimeZoneMinute=" + TimeZoneMinute +
                ", timeHour=" + timeHour +
                ", timeMinute=" + timeMinute +
                '}';
    }
}
