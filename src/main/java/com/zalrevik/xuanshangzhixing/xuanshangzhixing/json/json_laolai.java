/*
 * Holds one page of deadbeat entries: code, msg, and data with count, page_count and the list.
 * Entry keys follow their own naming, with dead_id, dead_name, idcar, caseId and caseName. Unlike
 * the person and property pages, an entry has no is_collect.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Page of deadbeats: DataUrl.laolailist (/api/app/deadbeat_select).
 */
public class json_laolai {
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
        /**
         * A missing count or page_count stays 0, so a pager would see no pages.
         */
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
            /**
             * dead_id is the only int in an entry and reads 0 when absent. deadbeat_status is
             * text, not a number.
             */
            private int dead_id;
            private String deadbeat_status;
            private String dead_name;
            /**
             * These field names must match the keys exactly as sent, including idcar, caseId and
             * caseName, or their getters return null.
             */
            private String idcar;
            private String caseId;
            private String money;
            private String address;
            private String action;
            private String caseName;
            private String image;

            public int getDead_id() {
                return dead_id;
            }

            public String getDeadbeat_status() {
                return deadbeat_status;
            }

            public String getDead_name() {
                return dead_name;
            }

            public String getIdcar() {
                return idcar;
            }

            public String getCaseId() {
                return caseId;
            }

            public String getMoney() {
                return money;
            }

            public String getAddress() {
                return address;
            }

            public String getAction() {
                return action;
            }

            public String getCaseName() {
                return caseName;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
