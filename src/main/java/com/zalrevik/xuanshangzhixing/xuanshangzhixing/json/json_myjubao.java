/*
 * Holds one page of the signed-in user's reports as the server returns them: code and msg, then
 * data with count, page_count and the rows of this page. Each row joins a report's id, type and
 * cid with what it names (name, court_name, anhao), its money and expire_time, an int status and
 * an image. The classes have getters only, so their values come in through the fields; an int left
 * unfilled reads 0 and a String null.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Page of the user's reports: DataUrl.myjubaourl (/api/app/my_report).
 */
public class json_myjubao {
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
         * count and page_count are totals over every page, while list holds only the rows of this
         * one page.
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
            private int id;
            private int type;
            private int cid;
            private String name;
            private String court_name;
            private String anhao;
            /**
             * money and expire_time come as text, so any sum or date check needs parsing first.
             */
            private String money;
            private String expire_time;
            private int status;
            private String image;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }

            public String getCourt_name() {
                return court_name;
            }

            public String getAnhao() {
                return anhao;
            }

            public String getMoney() {
                return money;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public int getStatus() {
                return status;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
