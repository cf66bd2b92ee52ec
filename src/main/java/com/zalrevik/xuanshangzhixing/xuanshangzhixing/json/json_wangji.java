package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Plain code/msg answer: find_pwd, collect, logout and report.
 */
public class json_wangji {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
