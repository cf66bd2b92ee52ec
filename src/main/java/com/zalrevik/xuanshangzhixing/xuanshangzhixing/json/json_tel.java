/*
 * Holds the answer with two phone numbers, connect_tel and report_tel under data, beside the int
 * code; getters only, and a number the answer lacks reads null.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of DataUrl.phoneurl (/api/app/connect_tel).
 */
public class json_tel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String connect_tel;
        private String report_tel;

        public String getConnect_tel() {
            return connect_tel;
        }

        public String getReport_tel() {
            return report_tel;
        }
    }
}
