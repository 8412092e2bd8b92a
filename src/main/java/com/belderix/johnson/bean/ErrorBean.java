/*
 * Reads a page of alarms as a list of id, title and timestamp strings; data stays null when the
 * reply lacks it, and callers convert the timestamp text themselves.
 */
package com.belderix.johnson.bean;

import java.util.List;

/**
 * One page of device alarms (Gson).
 */
public class ErrorBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String time_stamp;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Epoch seconds.
         */
        public String getTime_stamp() {
            return time_stamp;
        }
    }
}
