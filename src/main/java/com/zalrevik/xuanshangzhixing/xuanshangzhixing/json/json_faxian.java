/*
 * Holds code, msg and data.list of named points, each with lon and lat as doubles.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Persons near a location: DataUrl.laolailogat (/api/app/person_nearby).
 */
public class json_faxian {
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
            /**
             * A key missing from an entry leaves its coordinate at 0.0. Such an entry then lands
             * at longitude 0, latitude 0 instead of being skipped, and nothing here tells it apart
             * from a real point there.
             */
            private double lon;
            private double lat;

            public String getName() {
                return name;
            }

            public double getLon() {
                return lon;
            }

            public double getLat() {
                return lat;
            }
        }
    }
}
