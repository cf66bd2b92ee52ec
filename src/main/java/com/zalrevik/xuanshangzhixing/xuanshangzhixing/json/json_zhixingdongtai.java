/*
 * Holds one page of enforcement news: code and msg, then data with count, page_count and the rows,
 * each with an int id, a title, court_id, create_time and images. Every row field but id is text,
 * court_id included, and create_time stays a string here, not a date.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Page of enforcement news: DataUrl.DongtaiList (/api/app/consult_select).
 */
public class json_zhixingdongtai {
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
            private String title;
            private String court_id;
            private String create_time;
            /**
             * images is a single String, not a list, so all of a row's picture addresses come as
             * one text value.
             */
            private String images;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCourt_id() {
                return court_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
