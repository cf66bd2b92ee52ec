/*
 * Holds the saved profile the server returns: code, then data.userinfo with the payee's real name,
 * ID card number, payment account and phone, and an int pay_type. A reader goes through
 * getData().getUserinfo(), and either step is null when the answer lacks that level.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of DataUrl.myurl (/api/app/get_user_info), read by Activity_Wanshanziliao.
 */
public class json_wanshanziliao {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String pay_phone;
            private String idcard;
            private String real_name;
            private String pay_account;
            /**
             * pay_type is an int code, unlike the text fields beside it, and it reads 0 when the
             * answer leaves it out.
             */
            private int pay_type;

            public String getPay_phone() {
                return pay_phone;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getPay_account() {
                return pay_account;
            }

            public int getPay_type() {
                return pay_type;
            }
        }
    }
}
