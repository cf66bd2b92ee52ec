/*
 * Carries only code and data.userinfo.nickname. The fields have no setters, so only reflective
 * parsing fills them and each name must equal its JSON key. An absent data or userinfo makes
 * getData() or getUserinfo() return null.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.json;

/**
 * Answer of DataUrl.myurl (/api/app/get_user_info), read by Fragment_My.
 */
public class json_My {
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
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
