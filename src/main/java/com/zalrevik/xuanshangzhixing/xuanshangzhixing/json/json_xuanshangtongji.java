package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Reward statistics. No screen parses it: Activity_Xuanshangzhixing, Activity_Myguanzhu and Activity_Qiangzhicuoshi only declare a list of its DataBean.
 */
public class json_xuanshangtongji {

    public static class DataBean {
    }
}
