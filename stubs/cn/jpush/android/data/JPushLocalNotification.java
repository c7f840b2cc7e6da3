/*
 * A plain holder: its setters store their values and its getters return them unchanged.
 */
package cn.jpush.android.data;

/**
 * Stand-in for JPush's JPushLocalNotification (cn.jpush.android.data): a notification to show at
 * a given time (ms), with a title, content, an id and the extras JSON handed to the receiver.
 */
public class JPushLocalNotification {
    private long notificationId;
    private long broadcastTime;
    private String title;
    private String content;
    private String extras;

    /** Notification styles (builders) are not rebuilt: every builder id looks the same. */
    public void setBuilderId(long builderId) {
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
