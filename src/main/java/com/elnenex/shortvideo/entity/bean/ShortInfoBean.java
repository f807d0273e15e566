/*
 * Describes one short series and the viewer's relation to it: totals and values for its anthology
 * entries, counters and int flags, text fields and timestamps, discount data, the last-watched
 * history position, and three lists of anthology entries, anthology ids and category names. Every
 * member is a plain field behind a getter and setter, with no derived values and no checks between
 * fields. Lists start empty and are handed out by reference, so callers sharing an instance see
 * each other's edits.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class ShortInfoBean {
    private int id;
    /**
     * anthology_total, anthology_value, anthology_value_discount and start_anthology_num are
     * independent ints; no code here ties anthology_total to the size of anthologyList or
     * anthologyIds.
     */
    private int anthology_total;
    private int anthology_value;
    private int anthology_value_discount;
    private int start_anthology_num;
    private int view_num;
    /**
     * The is_* fields are ints rather than booleans, so any value can be stored; an unset flag
     * reads 0.
     */
    private int is_new;
    private int is_rank;
    private int is_recommend;
    private int is_hot;
    private int status;
    private int is_collect;
    private String name;
    private String desc;
    private String cover_url;
    /**
     * created_at and updated_at are kept as Strings exactly as set, with no parsing, unlike
     * server_timestamp, which is a long.
     */
    private String created_at;
    private String updated_at;
    private int collect_num;
    /**
     * discount is the only float field, and discount_name is its own String; setting one does not
     * change the other.
     */
    private float discount;
    private String discount_name;
    /**
     * The three history fields are set independently, so nothing checks that historyPlayletId
     * equals id or that historyAnthologyNum falls within anthology_total.
     */
    private int historyPlayletId;
    private int historyPlayletAnthologyId;
    private int historyAnthologyNum;
    /**
     * A long, so it can hold values above Integer.MAX_VALUE, such as 3000000000, without overflow.
     */
    private long server_timestamp;
    /**
     * Holds DramaBean elements; toString prints them through each element's own toString.
     */
    private ArrayList<DramaBean> anthologyList = new ArrayList<>();
    /**
     * Stores boxed Integers, so a null element is possible.
     */
    private ArrayList<Integer> anthologyIds = new ArrayList<>();
    private ArrayList<String> categoryList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so removing ids from the result also removes them
     * from this bean.
     */
    public ArrayList<Integer> getAnthologyIds() {
        return anthologyIds;
    }

    public ArrayList<DramaBean> getAnthologyList() {
        return anthologyList;
    }

    public int getAnthology_total() {
        return anthology_total;
    }

    public int getAnthology_value() {
        return anthology_value;
    }

    public int getAnthology_value_discount() {
        return anthology_value_discount;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDesc() {
        return desc;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public int getHistoryAnthologyNum() {
        return historyAnthologyNum;
    }

    public int getHistoryPlayletAnthologyId() {
        return historyPlayletAnthologyId;
    }

    public int getHistoryPlayletId() {
        return historyPlayletId;
    }

    public int getId() {
        return id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_rank() {
        return is_rank;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getName() {
        return name;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public int getStart_anthology_num() {
        return start_anthology_num;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getView_num() {
        return view_num;
    }

    /**
     * Replaces the list reference; passing null makes getAnthologyIds return null instead of an
     * empty list.
     */
    public void setAnthologyIds(ArrayList<Integer> anthologyIds) {
        this.anthologyIds = anthologyIds;
    }

    public void setAnthologyList(ArrayList<DramaBean> anthologyList) {
        this.anthologyList = anthologyList;
    }

    public void setAnthology_total(int anthology_total) {
        this.anthology_total = anthology_total;
    }

    public void setAnthology_value(int anthology_value) {
        this.anthology_value = anthology_value;
    }

    public void setAnthology_value_discount(int anthology_value_discount) {
        this.anthology_value_discount = anthology_value_discount;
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

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public void setHistoryAnthologyNum(int historyAnthologyNum) {
        this.historyAnthologyNum = historyAnthologyNum;
    }

    public void setHistoryPlayletAnthologyId(int historyPlayletAnthologyId) {
        this.historyPlayletAnthologyId = historyPlayletAnthologyId;
    }

    public void setHistoryPlayletId(int historyPlayletId) {
        this.historyPlayletId = historyPlayletId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_rank(int is_rank) {
        this.is_rank = is_rank;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public void setStart_anthology_num(int start_anthology_num) {
        this.start_anthology_num = start_anthology_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    @Override
    public String toString() {
        // Omits anthology_value_discount, discount, discount_name and server_timestamp, so output
        // built from it never shows the discount data or server time; a fresh instance ends with
        // anthologyList=[], anthologyIds=[], categoryList=[].
        return "ShortInfoBean{" +
                "id=" + id +
                ", anthology_total=" + anthology_total +
                ", anthology_value=" + anthology_value +
                ", start_anthology_num=" + start_anthology_num +
                ", view_num=" + view_num +
                ", is_new=" + is_new +
                ", is_rank=" + is_rank +
                ", is_recommend=" + is_recommend +
                ", is_hot=" + is_hot +
                ", status=" + status +
                ", is_collect=" + is_collect +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", collect_num=" + collect_num +
                ", historyPlayletId=" + historyPlayletId +
                ", historyPlayletAnthologyId=" + historyPlayletAnthologyId +
                ", historyAnthologyNum=" + historyAnthologyNum +
                ", anthologyList=" + anthologyList +
                ", anthologyIds=" + anthologyIds +
                ", categoryList=" + categoryList +
                '}';
    }
}
