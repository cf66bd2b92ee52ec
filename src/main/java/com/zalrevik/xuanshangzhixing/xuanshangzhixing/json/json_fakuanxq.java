/*
 * Holds code, msg and data.list of fine entries, each with name, money, court_name, case_name and
 * fine_time as strings. The entry comes wrapped in a list, so a reader must check that the list is
 * non-null and non-empty before reading the first item.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Fine detail: DataUrl.Fakuanxqurl (/api/app/fine_info).
 */
public class json_fakuanxq {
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
            private String money;
            private String court_name;
            private String case_name;
            private String fine_time;

            public String getName() {
                return name;
            }

            /**
             * money is text as sent, so totals or comparisons need it parsed first.
             */
            public String getMoney() {
                return money;
            }

            public String getCourt_name() {
                return court_name;
            }

            public String getCase_name() {
                return case_name;
            }

            public String getFine_time() {
                return fine_time;
            }
        }
    }
}
