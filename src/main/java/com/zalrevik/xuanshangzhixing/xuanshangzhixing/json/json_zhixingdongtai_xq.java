/*
 * Holds one news item in full: code and msg, then data.list, whose rows each carry a title, a
 * create_time and the body text. The item comes as a list even though it is one item, so a reader
 * picks a row, for example the first, and has to handle a list that is empty or null.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * News detail: DataUrl.Zxdtxqurl (/api/app/consult_info).
 */
public class json_zhixingdongtai_xq {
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

        public static class ListBean {
            private String title;
            private String create_time;
            private String text;

            public String getTitle() {
                return title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getText() {
                return text;
            }
        }
    }
}
