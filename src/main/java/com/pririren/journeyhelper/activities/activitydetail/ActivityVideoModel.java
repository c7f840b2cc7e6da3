/*
 * The detail of one activity, filled from server JSON through the setters: its text, price, image
 * and list of videos. Unlike the list rows, the flags type, is_buy and is_collect are ints. They
 * are compared as numbers and read 0 when the server leaves them out. The nested VideoBean wraps
 * each video's address in an object, matching the shape of the JSON array.
 */
package com.pririren.journeyhelper.activities.activitydetail;

import java.util.List;

/**
 * 活动详情. type: 0 免费, 1 付费; is_buy / is_collect: 1 是, 0 否.
 */
public class ActivityVideoModel {
    private String title;
    private String description;
    /**
     * price and count are kept as the server's text and are not parsed here.
     */
    private String price;
    private String count;
    private int is_collect;
    private int type;
    private int is_buy;
    private String pic;
    /**
     * Stays null when the JSON has no video key.
     */
    private List<VideoBean> video;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public static class VideoBean {
        private String video;

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
