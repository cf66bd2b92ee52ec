/*
 * Holds code, msg and data.list of report entries, each with anhao, report_text, report_time, an
 * int status and an images list. The entry is wrapped in a list, so a reader checks that it is
 * non-empty before use.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

import java.util.List;

/**
 * Report detail: DataUrl.jubaoxqurl (/api/app/my_report_info).
 */
public class json_jubaoxq {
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
            private String anhao;
            private String report_text;
            /**
             * status is an int read as sent, and an absent key gives 0, the same as a sent 0.
             */
            private int status;
            private String report_time;
            /**
             * images stays null, not empty, when the key is absent.
             */
            private List<String> images;

            public String getAnhao() {
                return anhao;
            }

            public String getReport_text() {
                return report_text;
            }

            public int getStatus() {
                return status;
            }

            public String getReport_time() {
                return report_time;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
