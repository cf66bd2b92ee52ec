package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Answer of DataUrl.Bannerurl (/api/app/banner): data is a list of image URLs.
 */
public class json_banner {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
