/*
 * Holds code, msg and data.list of person entries, wrapped in a list that a reader must check is
 * non-empty first. Every amount and time is a String, and the two image collections are string
 * lists. is_collect is the only number in an entry.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Person detail: DataUrl.Bzxrxqurl (/api/app/person_info).
 */
public class json_beizhixingrenxq_new {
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
            private String court_name;
            private String anhao;
            private String fee;
            /**
             * money, fee, sum and object_money are text as sent. Anything that adds or compares
             * them must parse them first and handle null when a key is absent.
             */
            private String money;
            private String sum;
            private String expire_time;
            private String create_time;
            private String image;
            private String idcard;
            private String address;
            private String object_money;
            private String detail;
            /**
             * Both lists stay null, not empty, when their keys are missing from the answer, so
             * iterating them needs a null check.
             */
            private List<String> notice_images;
            private List<String> gonggao;
            /**
             * An absent key leaves this at 0, the same value a sent 0 gives, so the two cases
             * cannot be told apart here.
             */
            private int is_collect;

            public String getName() {
                return name;
            }

            public String getCourt_name() {
                return court_name;
            }

            public String getAnhao() {
                return anhao;
            }

            public String getFee() {
                return fee;
            }

            public String getMoney() {
                return money;
            }

            public String getSum() {
                return sum;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImage() {
                return image;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getAddress() {
                return address;
            }

            public String getObject_money() {
                return object_money;
            }

            public String getDetail() {
                return detail;
            }

            public List<String> getNotice_images() {
                return notice_images;
            }

            public List<String> getGonggao() {
                return gonggao;
            }

            public int getIs_collect() {
                return is_collect;
            }
        }
    }
}
