/*
 * One group returned by a search, filled from server JSON through the setters. Its name and
 * picture are text, while verify and apply_status are ints, which read 0 when the server leaves
 * them out.
 */
package com.pririren.journeyhelper.message.group.groupserach;

/**
 * Group found by search. apply_status: 0 not joined, 1 joined, 2 pending.
 */
public class SearchGroupModel {

    private String id;
    private String name;
    private String pic;
    private int verify;
    /**
     * Left unset, it reads 0, the same as not joined.
     */
    private int apply_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }
}
