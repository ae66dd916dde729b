/*
 * An immutable record of the logged-in user, turned into JSON and back by AccountManager. Changing
 * VIP status means building a new User.
 */
package com.rensavex.gifmaker.account;

/**
 * The logged-in user. loginType "2" is a login that brings a nickname.
 */
public class User {
    private String username;
    private String nickName;
    private String loginType;
    /**
     * Read by isVip; VipActivity sets it to true by building a new User after a payment.
     */
    private boolean vip;

    public User(String username, String nickName, String loginType, boolean vip) {
        this.username = username;
        this.nickName = nickName;
        this.loginType = loginType;
        this.vip = vip;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isVip() {
        return vip;
    }
}
