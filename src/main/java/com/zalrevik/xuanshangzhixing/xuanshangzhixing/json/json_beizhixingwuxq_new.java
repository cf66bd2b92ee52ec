/*
 * Holds code, msg and data.list of property entries, wrapped in a list that a reader must check
 * for emptiness first. Besides court_name, anhao and the amount fields, an entry carries type,
 * type_text, color and ownered_name. It also has two string lists and the int is_collect.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Property detail: DataUrl.Bzxwxqurl (/api/app/thing_info).
 */
public class json_beizhixingwuxq_new {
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
             * reward_money, fee and sum are text, so arithmetic on them needs parsing and a null
             * check for an absent key.
             */
            private String reward_money;
            private String sum;
            private String expire_time;
            private String create_time;
            private String image;
            /**
             * type and type_text are separate keys, both kept as strings, and neither is derived
             * from the other here.
             */
            private String type;
            private String color;
            private String ownered_name;
            private String type_text;
            /**
             * property_images and gonggao remain null rather than empty when the answer omits
             * them.
             */
            private List<String> property_images;
            private List<String> gonggao;
            /**
             * If the answer leaves this out it reads 0, which cannot be told apart from a sent 0.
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

            public String getReward_money() {
                return reward_money;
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

            public String getType() {
                return type;
            }

            public String getColor() {
                return color;
            }

            public String getOwnered_name() {
                return ownered_name;
            }

            public String getType_text() {
                return type_text;
            }

            public List<String> getProperty_images() {
                return property_images;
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
