/*
 * Read-only holder: with no setters or constructor, code in this class never changes the id, image
 * or online date.
 */
package com.elnenex.shortvideo.entity.bean;

/**
 * Upcoming playlet of the home "reservation" section.
 */
public class HomeReserveBean {

    private int id;
    private String img;
    private String online_date;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getOnline_date() {
        return online_date;
    }
}
