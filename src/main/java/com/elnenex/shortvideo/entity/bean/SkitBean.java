/*
 * Carries one series record as flat fields: integer flags, counts and ids, string text and
 * timestamps, and two lists. No method derives or validates anything; each getter returns the
 * stored value and each setter stores its argument. About half the setters return this so calls
 * can be chained, while the rest return void, so a chain has to end at any void setter such as
 * setImg or setLabel. toString prints most fields on one line for logging.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

/********************************************
 * Description  * 剧集
 * <p>
 *********************************************/
public class SkitBean {

    /**
     * Plain int that stays 0 until setId is called, so an id of 0 cannot be told apart from an
     * unset one here.
     */
    private int id;
    /**
     * These flag fields are ints rather than booleans, so callers compare them to numbers; the
     * class does not limit them to 0 or 1.
     */
    private int is_new;
    private int is_rank;
    private int is_recommend;
    private int is_hot;
    /**
     * 0是没有点过，大于0是有点指向我的平台id
     */
    private int is_collect;
    /**
     * 剧集的单集总数
     */
    private int anthology_total;
    private int is_plot;
    private int status;//剧集状态
    private int sort;//排序
    /**
     * is_del=不等于0 表示用户删除
     */
    private int is_del;
    /**
     * operator_id and operate_id below are two separate fields with their own getters and setters;
     * setting one leaves the other unchanged.
     */
    private int operator_id;
    private int is_history;//用户历史

    private int operate_id;
    /**
     * 剧集名
     */
    private String name;
    /**
     * 剧集描述
     */
    private String desc;
    /**
     * 剧集的标签
     */
    private String label;
    /**
     * 封面
     */
    private String cover_url;
    /**
     * Timestamps are kept as strings exactly as set, with no parsing or format check, so any date
     * comparison needs the caller to parse them first.
     */
    private String created_at;
    private String updated_at;
    private String last_view_at;//用户观看历史
    private String collect_at;

    private String language;
    /**
     * 边角图标
     */
    private String border;
    /**
     * Kept apart from id; the class never relates the two values.
     */
    private int playlet_anthology_id;
    private String img;

    /**
     * 已更新的单集数
     */
    private int anthology_num;
    private int anthology_value;
    /**
     * 开始计数单集
     */
    private int start_anthology_num;
    private int view_num;
    private int publish_status;
    /**
     * Both lists start empty rather than null, so getAnthologyList and getCategoryList can be
     * iterated without a null check until a setter passes null; the getters return the stored list
     * itself, so a caller's changes show up in this bean.
     */
    private ArrayList<HistoryBean> anthologyList = new ArrayList<>();
    private ArrayList<String> categoryList = new ArrayList<>();

    public ArrayList<HistoryBean> getAnthologyList() {
        return anthologyList;
    }

    public int getAnthology_num() {
        return anthology_num;
    }

    public int getAnthology_total() {
        return anthology_total;
    }

    public int getAnthology_value() {
        return anthology_value;
    }

    public String getBorder() {
        return border;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    public String getCollect_at() {
        return collect_at;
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

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIs_history() {
        return is_history;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_plot() {
        return is_plot;
    }

    public int getIs_rank() {
        return is_rank;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public String getLast_view_at() {
        return last_view_at;
    }

    public String getName() {
        return name;
    }

    public int getOperate_id() {
        return operate_id;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public int getPlaylet_anthology_id() {
        return playlet_anthology_id;
    }

    public int getPublish_status() {
        return publish_status;
    }

    public int getSort() {
        return sort;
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
     * Returns this, so new SkitBean().setId(5).setName("A").setStatus(1) builds a record in one
     * expression; setAnthology_num below returns void and would end such a chain.
     */
    public SkitBean setAnthologyList(ArrayList<HistoryBean> anthologyList) {
        this.anthologyList = anthologyList;
        return this;
    }

    public void setAnthology_num(int anthology_num) {
        this.anthology_num = anthology_num;
    }

    /**
     * Returns this; nothing compares the new total with anthology_num, so the two can disagree if
     * they are set separately.
     */
    public SkitBean setAnthology_total(int anthology_total) {
        this.anthology_total = anthology_total;
        return this;
    }

    public void setAnthology_value(int anthology_value) {
        this.anthology_value = anthology_value;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    /**
     * Stores the given list directly, replacing the default empty one; passing null makes
     * getCategoryList return null.
     */
    public void setCategoryList(ArrayList<String> categoryList) {
        this.categoryList = categoryList;
    }

    public SkitBean setCollect_at(String collect_at) {
        this.collect_at = collect_at;
        return this;
    }

    public SkitBean setCover_url(String cover_url) {
        this.cover_url = cover_url;
        return this;
    }

    public SkitBean setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public SkitBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public SkitBean setId(int id) {
        this.id = id;
        return this;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns void, unlike most of the other flag setters, which return this.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public SkitBean setIs_del(int is_del) {
        this.is_del = is_del;
        return this;
    }

    public SkitBean setIs_history(int is_history) {
        this.is_history = is_history;
        return this;
    }

    public SkitBean setIs_hot(int is_hot) {
        this.is_hot = is_hot;
        return this;
    }

    public SkitBean setIs_new(int is_new) {
        this.is_new = is_new;
        return this;
    }

    public SkitBean setIs_plot(int is_plot) {
        this.is_plot = is_plot;
        return this;
    }

    public SkitBean setIs_rank(int is_rank) {
        this.is_rank = is_rank;
        return this;
    }

    public SkitBean setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
        return this;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public SkitBean setLast_view_at(String last_view_at) {
        this.last_view_at = last_view_at;
        return this;
    }

    public SkitBean setName(String name) {
        this.name = name;
        return this;
    }

    public void setOperate_id(int operate_id) {
        this.operate_id = operate_id;
    }

    public SkitBean setOperator_id(int operator_id) {
        this.operator_id = operator_id;
        return this;
    }

    public void setPlaylet_anthology_id(int playlet_anthology_id) {
        this.playlet_anthology_id = playlet_anthology_id;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }

    public SkitBean setSort(int sort) {
        this.sort = sort;
        return this;
    }

    /**
     * Stores the value with no check against anthology_num or anthology_total, so a start number
     * above the total is accepted as is.
     */
    public void setStart_anthology_num(int start_anthology_num) {
        this.start_anthology_num = start_anthology_num;
    }

    public SkitBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public SkitBean setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    /**
     * Builds one line by concatenation; string fields are wrapped in single quotes and null ones
     * print as null, and the two lists print through ArrayList's own toString, which calls
     * toString on each element.
     */
    @Override
    public String toString() {
        return "SkitBean{" +
                "id=" + id +
                ", is_new=" + is_new +
                ", is_rank=" + is_rank +
                ", is_recommend=" + is_recommend +
                ", is_hot=" + is_hot +
                ", is_collect=" + is_collect +
                ", anthology_total=" + anthology_total +
                ", is_plot=" + is_plot +
                ", status=" + status +
                ", sort=" + sort +
                ", is_del=" + is_del +
                ", operator_id=" + operator_id +
                ", is_history=" + is_history +
                ", operate_id=" + operate_id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", label='" + label + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", last_view_at='" + last_view_at + '\'' +
                ", collect_at='" + collect_at + '\'' +
                ", language='" + language + '\'' +
                ", img='" + img + '\'' +
                ", anthology_num=" + anthology_num +
                ", anthology_value=" + anthology_value +
                ", start_anthology_num=" + start_anthology_num +
                ", view_num=" + view_num +
                ", publish_status=" + publish_status +
                ", anthologyList=" + anthologyList +
                ", categoryList=" + categoryList +
                ", playlet_anthology_id=" + playlet_anthology_id +
                '}';
    }
}
