/*
 * Holds code, msg and data.list of detention entries whose six fields are all strings. The detail
 * is wrapped in a list, so a reader checks that it is non-null and non-empty before taking an
 * entry.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Detention detail: DataUrl.Juliuxqurl (/api/app/detention_info).
 */
public class json_juliuxq {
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
            private String name;
            private String offered_name;
            /**
             * idCard and detentionId are camel case, while offered_name and detention_time use
             * underscores. Each must keep matching its JSON key as it stands, or its getter
             * returns null.
             */
            private String idCard;
            private String address;
            private String detentionId;
            private String detention_time;

            public String getName() {
                return name;
            }

            public String getOffered_name() {
                return offered_name;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getAddress() {
                return address;
            }

            public String getDetentionId() {
                return detentionId;
            }

            public String getDetention_time() {
                return detention_time;
            }
        }
    }
}
