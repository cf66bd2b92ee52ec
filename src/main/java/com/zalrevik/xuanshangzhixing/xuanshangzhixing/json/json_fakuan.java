/*
 * Holds one page of fines: code, msg, and data with count, page_count and a list. Each entry has
 * an int id plus name, money and fine_time as strings. The id is a number here, while
 * json_fakuanxq keeps only text fields, and any int the answer omits reads 0.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Page of fines: DataUrl.Fakuanlist (/api/app/fine_select).
 */
public class json_fakuan {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private int page_count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String money;
            /**
             * fine_time is kept as text, not parsed into a date.
             */
            private String fine_time;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getFine_time() {
                return fine_time;
            }
        }
    }
}
