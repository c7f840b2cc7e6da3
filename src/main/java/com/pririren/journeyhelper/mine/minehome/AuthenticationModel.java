package com.pririren.journeyhelper.mine.minehome;

/**
 * The real-name check of the user (selectAuthentication). status "0" pending, "1" approved,
 * "2" rejected; the app uses "-1" for "nothing submitted". face/back/hand are picture paths.
 */
public class AuthenticationModel {

    private String status;
    private String real_name;
    private String id_number;
    private String remark;
    private String face;
    private String back;
    private String hand;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getHand() {
        return hand;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }
}
