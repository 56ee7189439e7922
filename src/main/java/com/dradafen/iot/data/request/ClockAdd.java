/*
 * Carries the fields of a request that adds a timed action: an id, a name, mode and days strings,
 * and a start part and an end part. Each part is a TimeInfoBean that joins a TimeBean, which gives
 * the moment, with a TriggerBean, which gives the on/off value to apply. The nested beans are
 * built from constructors that take raw values, and every field also has a setter, so an instance
 * can be filled in either way.
 */
package com.dradafen.iot.data.request;

/**
 * ClassName  ClockAdd
 */
public class ClockAdd
{


    private String dtMode;

    /**
     * id : 0
     */

    private int    id;

    /**
     * endInfo : {"time":{"hour":19,"min":20},"trigger":{"onoff":"01"}}
     * startInfo : {"time":{"hour":19,"min":20,"month":0,"year":0,"date":0},"trigger":{"onoff":"01"}}
     */

    private TimeInfoBean endInfo;


    /**
     * In the sample JSON the start part carries year, month and date as well as hour and min,
     * while the end part has only hour and min.
     */
    private TimeInfoBean startInfo;
    /**
     * Like dtMode, dtDays and dtName are stored as given; nothing in this class checks their
     * content.
     */
    private String dtDays;
    private String dtName;

    public String getDtDays() {
        return dtDays;
    }

    public void setDtDays(String dtDays) {
        this.dtDays = dtDays;
    }

    public String getDtMode() {
        return dtMode;
    }

    public void setDtMode(String dtMode) {
        this.dtMode = dtMode;
    }

    public String getDtName() {
        return dtName;
    }

    public void setDtName(String dtName) {
        this.dtName = dtName;
    }

    public TimeInfoBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(TimeInfoBean endInfo) {
        this.endInfo = endInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TimeInfoBean getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(TimeInfoBean startInfo) {
        this.startInfo = startInfo;
    }

    public static class TimeInfoBean {
        /**
         * time : {"hour":19,"min":20}
         * trigger : {"onoff":"01"}
         */

        private TimeBean    time;
        private TriggerBean trigger;

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public TriggerBean getTrigger() {
            return trigger;
        }

        public void setTrigger(TriggerBean trigger) {
            this.trigger = trigger;
        }

        public static class TimeBean {
            /**
             * hour : 19
             * min : 20
             * month : 0
             * year : 0
             * date : 0
             */

            private int hour;
            private int min;
            private int month;
            /**
             * year is set only by the five-value form of the constructor or by setYear; otherwise
             * it stays 0, as in the sample.
             */
            private int year;//当一次模式年份
            private int date;

            /**
             * The array length selects the layout: {19,20} gives hour 19 and min 20 with the date
             * fields left 0, and {0,0,0,19,20} fills year, month, date, hour and min in that
             * order. Any other length leaves every field 0, and a null array throws
             * NullPointerException when data.length is read.
             */
            public TimeBean(int[] data) {
                if (data.length == 2) {
                    hour = data[0];
                    min = data[1];
                } else if (data.length == 5) {
                    year = data[0];
                    month = data[1];
                    date = data[2];
                    hour = data[3];
                    min = data[4];
                }
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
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
        }

        public static class TriggerBean {
            /**
             * onoff : 01
             */

            private String onoff;

            /**
             * The trigger string is stored as given, such as "01" in the sample; no format check
             * is made here.
             */
            public TriggerBean(String onoffValue) {
                this.onoff = onoffValue;
            }

            public String getOnoff() {
                return onoff;
            }

            public void setOnoff(String onoff) {
                this.onoff = onoff;
            }
        }
    }

}
