/*
 * Mutable holder pairing a login account with a user id, both null until set.
 */
package com.lordafen.yyb.libs.utils;

public class UserInfo {
    private String login_account;
    private String uid;
    public String getLogin_account() {
        return login_account;
    }
    public void setLogin_account(String login_account) {
        this.login_account = login_account;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
}
