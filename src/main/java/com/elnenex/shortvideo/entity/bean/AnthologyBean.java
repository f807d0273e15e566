/*
 * Models one episode entry with its numbers, like state, playability, text, media URLs and a list
 * of PlaySourceBean play sources. Apart from toString, the methods only read or replace fields.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class AnthologyBean {

    private int anthology_num;
    private int id;
    private int like_num;
    /**
     * is_like and is_playable are ints, not booleans, and read as 0 when never set.
     */
    private int is_like;
    private int is_playable;
    private int playlet_id;
    private String name;
    private String desc;
    private String video_url;
    private String cover_url;
    /**
     * Starts as an empty list, so getSourceList returns a non-null list unless setSourceList is
     * given null.
     */
    private ArrayList<PlaySourceBean> sourceList = new ArrayList<>();

    public int getAnthology_num() {
        return anthology_num;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_playable() {
        return is_playable;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getName() {
        return name;
    }

    public int getPlaylet_id() {
        return playlet_id;
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes change this bean's
     * contents.
     */
    public ArrayList<PlaySourceBean> getSourceList() {
        return sourceList;
    }

    /**
     * Stores the reference as given, with no copy and no null check, so later edits to the
     * caller's list show up here.
     */
    public void setSourceList(ArrayList<PlaySourceBean> sourceList) {
        this.sourceList = sourceList;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAnthology_num(int anthology_num) {
        this.anthology_num = anthology_num;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_playable(int is_playable) {
        this.is_playable = is_playable;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaylet_id(int playlet_id) {
        this.playlet_id = playlet_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        // Prints id before anthology_num, unlike the declaration order, and quotes the String
        // fields. It renders sourceList through ArrayList.toString, which calls each
        // PlaySourceBean's toString in turn.
        return "AnthologyBean{" +
                "id=" + id +
                ", anthology_num=" + anthology_num +
                ", like_num=" + like_num +
                ", is_like=" + is_like +
                ", is_playable=" + is_playable +
                ", playlet_id=" + playlet_id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", video_url='" + video_url + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", sourceList=" + sourceList +
                '}';
    }
}
