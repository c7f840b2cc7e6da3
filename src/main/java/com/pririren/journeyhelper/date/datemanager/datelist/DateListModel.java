/*
 * One trip as the server and the reminders carry it. It is read from and written to JSON through
 * the getters and setters, which lets AlarmActivity rebuild it from an Intent extra. The same
 * moment is held twice: start and end as display text, and start_time and end_time as seconds in
 * text form, which callers parse with Long.parseLong.
 */
package com.pririren.journeyhelper.date.datemanager.datelist;

/**
 * 行程(全部行程列表,也是提醒里携带的数据)
 */
public class DateListModel {
    private String id;
    private String title;
    private String details;
    /** "yyyy-MM-dd HH:mm" */
    private String start;
    private String end;
    /** 秒 */
    private String start_time;
    private String end_time;
    /** 0 闹钟, 1 通知 */
    private int remind_type;

    /**
     * Lets JSON parsing create an empty object and fill it through the setters.
     */
    public DateListModel() {
    }

    /**
     * Leaves start and end null; only the second-based times are set.
     */
    public DateListModel(String id, String title, String details, String start_time, String end_time, int remind_type) {
        this.id = id;
        this.title = title;
        this.details = details;
        this.start_time = start_time;
        this.end_time = end_time;
        this.remind_type = remind_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getRemind_type() {
        return remind_type;
    }

    public void setRemind_type(int remind_type) {
        this.remind_type = remind_type;
    }
}
