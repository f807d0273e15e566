/*
 * Holds one search result entry: an id, name, description, view and collect counts, a cover url
 * and a list of category names, all stored and returned unchanged through plain accessors.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class SearchBean {

    private int id;
    private String name;
    private String desc;
    private int view_num;
    private String cover_url;
    private int collect_num;
    /**
     * Starts as an empty list; getCategoryList returns this same object and setCategoryList swaps
     * the reference, so setCategoryList(null) leaves getCategoryList returning null.
     */
    private ArrayList<String> categoryList = new ArrayList<>();

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    public int getCollect_num() {
        return collect_num;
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

    public String getName() {
        return name;
    }

    public int getView_num() {
        return view_num;
    }

    public void setCategoryList(ArrayList<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    @Override
    public String toString() {
        // Prints every field, with categoryList in list form, such as categoryList=[] for a fresh
        // instance or categoryList=[a, b] after adding two names.
        return "SearchBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", view_num=" + view_num +
                ", cover_url='" + cover_url + '\'' +
                ", collect_num=" + collect_num +
                ", categoryList=" + categoryList +
                '}';
    }
}
