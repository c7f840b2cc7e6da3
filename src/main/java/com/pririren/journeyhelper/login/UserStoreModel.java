/*
 * Username and password of one stored account. App.saveUserInfo turns it into JSON and
 * App.getUserInfoByTag reads it back. The empty constructor lets the JSON parser build it; the
 * other one is used when saving.
 */
package com.pririren.journeyhelper.login;

/**
 * The login of one stored account, kept by App per account id for switching accounts.
 */
public class UserStoreModel {
    private String username;
    private String password;

    public UserStoreModel() {
    }

    public UserStoreModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
