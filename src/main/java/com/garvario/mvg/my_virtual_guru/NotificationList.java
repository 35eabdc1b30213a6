/*
 * Plain value holder for one notification: the constructor fills every field and the getters
 * return them unchanged.
 */
package com.garvario.mvg.my_virtual_guru;

/**
 * One notification row of NotificationFragment. image holds a drawable id as text.
 */
public class NotificationList {
    String contact_name, nMessage, date, id, create_user, image;
    /**
     * selected has no getter, so only code in this package reads or sets it directly.
     */
    boolean selected;

    /**
     * Arguments follow the field order, all seven of them; swapping two strings compiles but shows
     * the wrong text.
     */
    NotificationList(String contact_name, String nMessage, String date, String id, String create_user, String image, boolean selected) {
        this.contact_name = contact_name;
        this.nMessage = nMessage;
        this.date = date;
        this.id = id;
        this.create_user = create_user;
        this.image = image;
        this.selected = selected;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getnMessage() {
        return nMessage;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getImage() {
        return image;
    }
}
