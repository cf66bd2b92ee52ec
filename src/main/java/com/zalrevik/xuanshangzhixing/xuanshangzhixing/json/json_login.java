/*
 * Unlike json_login_login, this shape has message instead of msg, and data is a list of entries
 * with id and iswanshan. Both ints read 0 when absent, and an absent data gives null.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Answer of DataUrl.loginurl (/api/app/login) for the phone+code login of Activity_Login.
 */
public class json_login {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int iswanshan;

        public int getId() {
            return id;
        }

        public int getIswanshan() {
            return iswanshan;
        }
    }
}
