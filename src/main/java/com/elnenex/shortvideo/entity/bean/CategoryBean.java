/*
 * Represents a category section with its id, name, language, paging and display numbers, plus one
 * list of SkitBean items and one of HomeReserveBean items. Beyond toString, the methods only get
 * or set fields.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class CategoryBean {
    /**
     * The id is a String here, not an int as in AnthologyBean or BannerBean.
     */
    private String id;
    private String language;
    private String name;
    /**
     * has_more is an int that reads 0 until set.
     */
    private int has_more;
    private int index_num;
    private int display_type;
    /**
     * Both lists start empty, so their getters return non-null lists unless the setters are passed
     * null. The getters return the live lists and the setters keep the given references.
     */
    private ArrayList<SkitBean> list = new ArrayList<>();
    private ArrayList<HomeReserveBean> reserveList = new ArrayList<>();

    public int getDisplay_type() {
        return display_type;
    }

    public int getHas_more() {
        return has_more;
    }

    public String getId() {
        return id;
    }

    public int getIndex_num() {
        return index_num;
    }

    public String getLanguage() {
        return language;
    }

    public ArrayList<SkitBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public ArrayList<HomeReserveBean> getReserveList() {
        return reserveList;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex_num(int index_num) {
        this.index_num = index_num;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setList(ArrayList<SkitBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReserveList(ArrayList<HomeReserveBean> reserveList) {
        this.reserveList = reserveList;
    }

    @Override
    public String toString() {
        // Includes both lists, each expanded through its elements' own toString, so the output
        // grows with list length.
        return "CategoryBean{" +
                "id='" + id + '\'' +
                ", language='" + language + '\'' +
                ", name='" + name + '\'' +
                ", has_more=" + has_more +
                ", index_num=" + index_num +
                ", display_type=" + display_type +
                ", list=" + list +
                ", reserveList=" + reserveList +
                '}';
    }
}
