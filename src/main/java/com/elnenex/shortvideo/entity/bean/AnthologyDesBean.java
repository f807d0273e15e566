/*
 * Groups a title, image URL, description and two episode counts with an optional ShortInfoBean.
 * The methods are plain accessors plus a toString.
 */
package com.elnenex.shortvideo.entity.bean;

public class AnthologyDesBean {

    private String title;
    private String imageUrl;
    private String desc;
    /**
     * Both counts are ints that read 0 when unset.
     */
    private int tatalDrama;
    private int renewDrama;
    /**
     * Null until setShortInfoBean is called, and the getter returns that reference without a null
     * check.
     */
    private ShortInfoBean shortInfoBean;

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRenewDrama() {
        return renewDrama;
    }

    public ShortInfoBean getShortInfoBean() {
        return shortInfoBean;
    }

    public int getTatalDrama() {
        return tatalDrama;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRenewDrama(int renewDrama) {
        this.renewDrama = renewDrama;
    }

    public void setShortInfoBean(ShortInfoBean shortInfoBean) {
        this.shortInfoBean = shortInfoBean;
    }

    public void setTatalDrama(int tatalDrama) {
        this.tatalDrama = tatalDrama;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only title, imageUrl, tatalDrama and renewDrama, so desc and shortInfoBean never
        // appear in its output.
        return "AnthologyDesBean{" +
                "title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", tatalDrama=" + tatalDrama +
                ", renewDrama=" + renewDrama +
                '}';
    }
}
