package com.pririren.journeyhelper.mine.account.accountadd;

/**
 * The account just linked (addAccount); id is its user id.
 */
public class ADDAccountModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
