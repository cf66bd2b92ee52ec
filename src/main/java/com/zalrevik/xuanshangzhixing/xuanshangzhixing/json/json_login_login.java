/*
 * Holds code, msg and data.userinfo with id, mobile, token and is_complete. The same URL is parsed
 * into json_login for the code login, so each screen must use the class that matches its own
 * request.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of DataUrl.loginurl (/api/app/login) for the account+password login of Activity_Login_Login.
 */
public class json_login_login {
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
        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            /**
             * id and is_complete read 0 when their keys are absent, and an absent userinfo makes
             * getUserinfo() return null.
             */
            private int id;
            private String mobile;
            private String token;
            private int is_complete;

            public int getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getToken() {
                return token;
            }

            public int getIs_complete() {
                return is_complete;
            }
        }
    }
}
