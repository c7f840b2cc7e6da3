/*
 * A trip with every field of DateListModel plus time, a string received as is. Nothing here
 * derives it from start_time or end_time.
 */
package com.pririren.journeyhelper.date.datemanager;

import com.pririren.journeyhelper.date.datemanager.datelist.DateListModel;

/**
 * 行程(详情、当日行程列表): the list's fields and the display text of its time
 */
public class DateModel extends DateListModel {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
