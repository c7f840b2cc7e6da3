/*
 * One activity category from the server, with id, name and image as text, plus a flag the client
 * sets.
 */
package com.pririren.journeyhelper.activities.activitymain;

/**
 * 活动分类. select is kept on the client only (the filter panel's selection).
 */
public class Category {
    private String id;
    private String name;
    private String pic;
    /**
     * A plain boolean, so it starts false on every new object.
     */
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
