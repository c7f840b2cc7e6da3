/*
 * One conversation in the chat list, filled from server JSON through the setters: the other user's
 * id, name and photo, plus content and add_time as text.
 */
package com.pririren.journeyhelper.message.home;

/**
 * One-to-one chat row from chatList. id is the other user's id, as ChatActivity reads it.
 */
public class ChatListModel {

    private String id;
    private String nick_name;
    private String photo_path;
    /**
     * Plain text with no type code beside it, unlike ChatMessageModel.
     */
    private String content;
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
