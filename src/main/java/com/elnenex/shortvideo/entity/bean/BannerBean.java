/*
 * Holds one banner's image, title, text, label, border, language and jump fields as plain values,
 * where each getter returns its field and each setter overwrites it unchecked.
 */
package com.elnenex.shortvideo.entity.bean;

public class BannerBean {

    /**
     * The int fields default to 0 and the String fields to null until set.
     */
    private int id;
    private int playlet_id;
    private String img_url;
    /**
     * jump_type is an int kept beside the String jump_url, and the class does not check that the
     * two agree.
     */
    private int jump_type;
    private String jump_url;
    private int playlet_anthology_id;
    private String title;
    private String language;
    private String border;
    /**
     * desc and label share one declaration and both start as null.
     */
    private String desc, label;

    public String getBorder() {
        return border;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public int getPlaylet_anthology_id() {
        return playlet_anthology_id;
    }

    public int getPlaylet_id() {
        return playlet_id;
    }

    public String getTitle() {
        return title;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlaylet_anthology_id(int playlet_anthology_id) {
        this.playlet_anthology_id = playlet_anthology_id;
    }

    public void setPlaylet_id(int playlet_id) {
        this.playlet_id = playlet_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only id, img_url, jump_type, jump_url, title and desc. It leaves out playlet_id,
        // playlet_anthology_id, language, border and label, so two banners that differ only in
        // those fields print the same.
        return "BannerBean{" +
                "id=" + id +
                ", img_url='" + img_url + '\'' +
                ", jump_type=" + jump_type +
                ", jump_url='" + jump_url + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
