/*
 * Carries code and data.list, each entry an id and a name. An absent list makes getList() return
 * null, and an entry without an id reads 0 because an unset int field stays zero.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Answer of DataUrl.Zhifuurl (/api/app/pay_type): the bank list of Activity_Wanshanziliao.
 */
public class json_Yinhang {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
