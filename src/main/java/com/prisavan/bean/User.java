/*
 * Logged-in user, stored as JSON in preferences. Every field starts as "", so a new User, and any
 * key missing when Gson parses, reads as an empty string rather than null.
 */
package com.prisavan.bean;

/**
 * 登录用户，以 JSON 保存在全局配置中
 */
public class User {
    private String uid = "";
    private String sessionid = "";
    private String nickname = "";
    private String username = "";
    private String icon = "";

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }
}
