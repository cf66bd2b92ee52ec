/*
 * Holds the answer to a profile save: an int code and the server's msg text, with no data part.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of DataUrl.xiugaiurl (/api/app/profile).
 */
public class json_xiugai {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
