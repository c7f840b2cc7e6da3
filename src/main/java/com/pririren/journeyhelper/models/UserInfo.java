package com.pririren.journeyhelper.models;

import com.pririren.journeyhelper.mine.myinfo.MyInfoModel;

/**
 * The logged-in user as the server answers it at login/register (a fastjson bean, kept by App).
 * sex "0" 男; shield "1" blocks messages; apply 1 = real-name approved; content = the withdraw
 * tips; video_rate = share of a paid video that may be watched on trial.
 */
public class UserInfo extends MyInfoModel {
    private String id;
    private String token;
    private String username;
    private String phone;
    private String shield;
    private int apply;
    private String user_money;
    private String content;
    private float video_rate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShield() {
        return shield;
    }

    public void setShield(String shield) {
        this.shield = shield;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getVideo_rate() {
        return video_rate;
    }

    public void setVideo_rate(float video_rate) {
        this.video_rate = video_rate;
    }
}
