/*
 * One row of the activity center list, filled from server JSON through the setters. It has the
 * same fields as an ActivityModel row, except that the time is act_time rather than add_time. All
 * values, counts and type included, are text.
 */
package com.pririren.journeyhelper.activities.activitycenter;

/**
 * 活动中心(已收藏/已购买)的一行. type: "0" 免费, "1" 付费.
 */
public class ActivityCenterModel {
    private String id;
    private String pic;
    private String title;
    private String description;
    /**
     * follows is text, so it must be parsed before any arithmetic.
     */
    private String follows;
    private String act_time;
    /**
     * Compared as a string code, "0" or "1". A missing value stays null and matches neither.
     */
    private String type;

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

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getAct_time() {
        return act_time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
