/*
 * Holds one page of property entries: code, msg, and data with count, page_count and the list. One
 * class parses both endpoints named above, so both must answer in this same shape. Each entry
 * carries a numeric id, text fields and an is_collect int.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Page of property under enforcement: DataUrl.bzxwlist (/api/app/thing_select) and DataUrl.guanzhuwuurl (/api/app/my_thing_collect).
 */
public class json_beizhixingwulist {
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
         * count and page_count are ints read as sent. If either key is missing it stays 0, so a
         * pager comparing its page number with page_count would see no pages.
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
             * The amount key is reward_money here, where json_homelist uses money, and the field
             * name must match that key.
             */
            private String reward_money;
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

            public String getReward_money() {
                return reward_money;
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
