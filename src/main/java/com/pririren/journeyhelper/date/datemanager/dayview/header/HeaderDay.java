/*
 * One day cell of the month strip: the day it stands for and whether it is the chosen one.
 */
package com.pririren.journeyhelper.date.datemanager.dayview.header;

import java.util.Calendar;

/**
 * 日视图顶部月份条中的一天
 */
public class HeaderDay {
    /**
     * The setter stores the reference as given.
     */
    private Calendar calendar;
    private boolean select;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
