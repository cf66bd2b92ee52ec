package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

/**
 * One picture of a detail screen's grid: its URL.
 */
public class GridViewData {
    private String img_url;

    public GridViewData(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }
}
