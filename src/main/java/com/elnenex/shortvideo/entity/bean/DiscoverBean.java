/*
 * Describes one discover item: a playlet's id, view count, episode totals and positions, collect
 * and playable flags, text, cover URL and play sources. Apart from toString, each method reads or
 * overwrites a single field.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class DiscoverBean {

    private int id;
    private int view_num;
    /**
     * anthology_total, start_anthology_num and anthology_num are independent ints, and no setter
     * checks that the numbers stay within the total.
     */
    private int anthology_total;
    private int start_anthology_num;
    private int playlet_anthology_id;
    private int anthology_num;
    /**
     * is_collect and is_playable are int flags that read 0 until set.
     */
    private int is_collect;
    private int is_playable;
    private String name;
    private String desc;
    private String cover_url;
    /**
     * Starts as an empty list, so getSourceList is non-null unless setSourceList receives null.
     */
    private ArrayList<PlaySourceBean> sourceList = new ArrayList<>();

    public int getAnthology_num() {
        return anthology_num;
    }

    public int getAnthology_total() {
        return anthology_total;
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

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_playable() {
        return is_playable;
    }

    public String getName() {
        return name;
    }

    public int getPlaylet_anthology_id() {
        return playlet_anthology_id;
    }

    /**
     * Returns the live list, not a copy, so caller edits change this bean.
     */
    public ArrayList<PlaySourceBean> getSourceList() {
        return sourceList;
    }

    public int getStart_anthology_num() {
        return start_anthology_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setAnthology_num(int anthology_num) {
        this.anthology_num = anthology_num;
    }

    public void setAnthology_total(int anthology_total) {
        this.anthology_total = anthology_total;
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

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_playable(int is_playable) {
        this.is_playable = is_playable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaylet_anthology_id(int playlet_anthology_id) {
        this.playlet_anthology_id = playlet_anthology_id;
    }

    /**
     * Keeps the passed reference as is, with no copy or null check.
     */
    public void setSourceList(ArrayList<PlaySourceBean> sourceList) {
        this.sourceList = sourceList;
    }

    public void setStart_anthology_num(int start_anthology_num) {
        this.start_anthology_num = start_anthology_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, quotes the three Strings, and expands
        // sourceList through each PlaySourceBean's toString.
        return "DiscoverBean{" +
                "id=" + id +
                ", view_num=" + view_num +
                ", anthology_total=" + anthology_total +
                ", start_anthology_num=" + start_anthology_num +
                ", playlet_anthology_id=" + playlet_anthology_id +
                ", anthology_num=" + anthology_num +
                ", is_collect=" + is_collect +
                ", is_playable=" + is_playable +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", sourceList=" + sourceList +
                '}';
    }
}
