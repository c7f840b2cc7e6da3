package com.pririren.journeyhelper.mine.account.accountmanage;

import com.pririren.journeyhelper.mine.account.accountadd.ADDAccountModel;

/**
 * A linked account (selectAccount); id is its user id, status 1 = the account logged in now.
 */
public class AccountModel extends ADDAccountModel {

    private String username;
    private String nick_name;
    private String photo_path;
    private int status;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
