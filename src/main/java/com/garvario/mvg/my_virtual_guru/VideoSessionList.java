/*
 * The constructor fills every field, and the getters return five of them as stored; selected has
 * no getter, so only code in this package can read it.
 */
package com.garvario.mvg.my_virtual_guru;

/**
 * One live video session row of LiveVideoSessionFragment.
 */
public class VideoSessionList {
    /**
     * Each value is kept as the string given, video_date included, with no parsing or null check.
     */
    String id, subject, language, title, video_date;
    boolean selected;

    VideoSessionList(String id, String subject, String language, String title, String video_date, boolean selected) {
        this.id = id;
        this.subject = subject;
        this.language = language;
        this.title = title;
        this.video_date = video_date;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_date() {
        return video_date;
    }
}
