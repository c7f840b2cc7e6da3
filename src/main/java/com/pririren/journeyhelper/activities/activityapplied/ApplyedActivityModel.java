/*
 * One row of the user's activity applications, filled from server JSON through the setters. Every
 * field except status is text, including add_time. remark only matters for a refused application.
 */
package com.pririren.journeyhelper.activities.activityapplied;

/**
 * 已申请活动的一行. status: 0 审核中, 1 已通过, 2 未通过 (remark 为原因).
 */
public class ApplyedActivityModel {
    private String id;
    private String pic;
    private String title;
    private String description;
    private String add_time;
    private String remark;
    /**
     * An int, unlike the string codes in the other activity models, so it is compared as a number.
     * Left unset, it stays 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
