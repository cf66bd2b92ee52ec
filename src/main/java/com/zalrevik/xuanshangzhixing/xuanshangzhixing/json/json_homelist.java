/*
 * Holds one page of persons: code, msg, and data with count, page_count and the list. One class
 * parses both endpoints named above, so both must answer in this shape. An entry has an int id,
 * text fields for name, court_name, anhao, money, expire_time, sum and image, and an int
 * is_collect.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Page of persons under enforcement: DataUrl.shouye (/api/app/person_select) and DataUrl.guanzhurenurl (/api/app/my_person_collect).
 */
public class json_homelist {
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
         * Both counts are ints taken as sent. When a key is absent they read 0, so with page_count
         * 0 a pager would treat the answer as having no pages.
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
            private String name;
            private String court_name;
            private String anhao;
            /**
             * The amount key is money here, while json_beizhixingwulist names it reward_money.
             */
            private String money;
            private String expire_time;
            private String sum;
            private String image;
            private int is_collect;

            public int getId() {
                return id;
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

            public String getSum() {
                return sum;
            }

            public String getImage() {
                return image;
            }

            public int getIs_collect() {
                return is_collect;
            }
        }
    }
}
