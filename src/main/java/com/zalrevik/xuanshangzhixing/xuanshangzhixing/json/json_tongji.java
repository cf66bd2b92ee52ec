/*
 * Holds the reward totals under data beside the int code: total_money, reward_money and totalcase,
 * all three as text, so a sum or count must be parsed before any arithmetic; a total the answer
 * lacks reads null.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of /api/app/tj_info: the reward totals.
 */
public class json_tongji {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_money;
        private String reward_money;
        private String totalcase;

        public String getTotal_money() {
            return total_money;
        }

        public String getReward_money() {
            return reward_money;
        }

        public String getTotalcase() {
            return totalcase;
        }
    }
}
