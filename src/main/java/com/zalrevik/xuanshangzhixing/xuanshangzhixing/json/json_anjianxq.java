/*
 * Holds code, msg and data.list of case entries whose fields are all strings. The detail arrives
 * wrapped in a list, so a reader must check that the list is non-empty before taking an entry.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Case detail: DataUrl.Anjianxqurl (/api/app/executive_info).
 */
public class json_anjianxq {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Field names mix casedId with case_name and lian_time, and each must equal its JSON key
         * as it stands. Renaming one for style leaves its getter returning null. money is text and
         * needs parsing before any sum.
         */
        public static class ListBean {
            private String name;
            private String case_name;
            private String cause;
            private String undertaker;
            private String money;
            private String casedId;
            private String lian_time;

            public String getName() {
                return name;
            }

            public String getCase_name() {
                return case_name;
            }

            public String getCause() {
                return cause;
            }

            public String getUndertaker() {
                return undertaker;
            }

            public String getMoney() {
                return money;
            }

            public String getCasedId() {
                return casedId;
            }

            public String getLian_time() {
                return lian_time;
            }
        }
    }
}
