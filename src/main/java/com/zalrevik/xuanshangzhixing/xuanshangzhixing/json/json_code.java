package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of the SMS code requests (/api/app/send_sms, DataUrl.yanzhengma).
 */
public class json_code {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
