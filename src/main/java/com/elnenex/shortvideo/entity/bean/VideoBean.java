/*
 * Mutable holder: almost every field has a getter and a setter. Each reply handler can set only
 * the values it has and leave the rest at their defaults, 0 for numbers and null for strings.
 * Nothing is checked or derived on set, and the three lists are plain ArrayLists shared by
 * reference through their getters and setters.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

/**
 * The playlet/episode the player and the lists pass around; filled by hand from the replies, not by
 * Gson. currentSeek is the position (seconds) to start at; the lists start empty.
 */
public class VideoBean {

    private int id;
    private int playlet_anthology_id;
    private int anthology_num;
    private int anthology_total;
    private int anthology_value;
    private int start_anthology_num;
    private int is_playable;
    private int view_num;
    private int is_collect;
    private int collect_num;
    /**
     * Stays 0 until setCurrentSeek is called.
     */
    private int currentSeek;
    private String name;
    private String desc;
    private String cover_url;
    private String video_url;
    /**
     * Each list is created empty with the bean, so its getter returns a non-null list unless a
     * setter has stored null.
     */
    private ArrayList<PlaySourceBean> sourceList = new ArrayList<>();
    /**
     * Holds boxed Integers: remove(5) drops the element at position 5, while
     * remove(Integer.valueOf(5)) drops the id 5.
     */
    private ArrayList<Integer> anthologyIds = new ArrayList<>();
    private ArrayList<String> categoryList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlaylet_anthology_id() {
        return playlet_anthology_id;
    }

    public void setPlaylet_anthology_id(int playlet_anthology_id) {
        this.playlet_anthology_id = playlet_anthology_id;
    }

    public int getAnthology_num() {
        return anthology_num;
    }

    public void setAnthology_num(int anthology_num) {
        this.anthology_num = anthology_num;
    }

    public int getAnthology_total() {
        return anthology_total;
    }

    public void setAnthology_total(int anthology_total) {
        this.anthology_total = anthology_total;
    }

    public int getAnthology_value() {
        return anthology_value;
    }

    public void setAnthology_value(int anthology_value) {
        this.anthology_value = anthology_value;
    }

    public int getStart_anthology_num() {
        return start_anthology_num;
    }

    public void setStart_anthology_num(int start_anthology_num) {
        this.start_anthology_num = start_anthology_num;
    }

    public int getIs_playable() {
        return is_playable;
    }

    public void setIs_playable(int is_playable) {
        this.is_playable = is_playable;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getCurrentSeek() {
        return currentSeek;
    }

    public void setCurrentSeek(int currentSeek) {
        this.currentSeek = currentSeek;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Returns the stored list itself, not a copy; adding to or clearing it changes this bean.
     */
    public ArrayList<PlaySourceBean> getSourceList() {
        return sourceList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show through getSourceList.
     * Passing null makes that getter return null.
     */
    public void setSourceList(ArrayList<PlaySourceBean> sourceList) {
        this.sourceList = sourceList;
    }

    /**
     * Returns the live list held in the bean, so edits by the caller are edits to the bean.
     */
    public ArrayList<Integer> getAnthologyIds() {
        return anthologyIds;
    }

    /**
     * Stores the reference as given, like setSourceList.
     */
    public void setAnthologyIds(ArrayList<Integer> anthologyIds) {
        this.anthologyIds = anthologyIds;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the reference as given; null is not replaced by an empty list.
     */
    public void setCategoryList(ArrayList<String> categoryList) {
        this.categoryList = categoryList;
    }
}
