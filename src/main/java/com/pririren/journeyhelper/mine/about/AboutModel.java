package com.pririren.journeyhelper.mine.about;

/**
 * A notice row (selectInform); url is the notice's web page.
 */
public class AboutModel {

    private String title;
    private String add_time;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
