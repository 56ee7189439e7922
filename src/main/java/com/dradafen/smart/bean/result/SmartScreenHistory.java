/*
 * Holds a smart screen's sensor history as three lists of readings, for day, week and month, under
 * data. Every reading is a string, so callers must parse the numbers themselves and handle null or
 * unparseable text.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * A smart screen's sensor history by day, week and month.
 */
public class SmartScreenHistory {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each of the three lists may be null when the answer leaves it out.
     */
    public static class DataBean {
        private List<History> dataForDay;
        private List<History> dataForWeek;
        private List<History> dataForMonth;

        public List<History> getDataForDay() {
            return dataForDay;
        }

        public List<History> getDataForWeek() {
            return dataForWeek;
        }

        public List<History> getDataForMonth() {
            return dataForMonth;
        }
    }

    /**
     * One reading: temperature, humidity, luminance and time, each kept as the string it arrived
     * as.
     */
    public static class History {
        private String temperature;
        private String humidity;
        private String luminance;
        private String time;

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getLuminance() {
            return luminance;
        }

        public String getTime() {
            return time;
        }
    }
}
