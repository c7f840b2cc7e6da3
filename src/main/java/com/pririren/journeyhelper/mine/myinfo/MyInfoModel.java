package com.pririren.journeyhelper.mine.myinfo;

/**
 * The saved profile (saveUserInfo). sex "0" 男, "1" 女.
 */
public class MyInfoModel {

    private String photo_path;
    private String nick_name;
    private String birthday;
    private String sex;

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
