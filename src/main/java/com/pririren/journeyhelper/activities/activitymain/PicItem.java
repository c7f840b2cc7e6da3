/*
 * One banner image: its id and the picture address, both read as text from server JSON through the
 * setters.
 */
package com.pririren.journeyhelper.activities.activitymain;

/**
 * 轮播图
 */
public class PicItem {
    private String id;
    private String pic;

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
}
