/*
 * Carries one coin record: a type code with its display name, the playlet and episode it refers
 * to, coin and bonus amounts, order and user ids, and three separate time fields. Every method
 * except toString is a plain accessor.
 */
package com.elnenex.shortvideo.entity.bean;

public class ConsumeRecordBean {

    private int anthology_num;
    /**
     * bonus and coins are separate ints, and nothing here adds them together or checks their sign.
     */
    private int bonus;
    private int coins;
    /**
     * display_datetime, month and timestamp are all Strings stored as given. The class never
     * derives one from another, so they can disagree if set separately.
     */
    private String display_datetime;
    private int id;
    private String month;
    /**
     * order_id and user_id are Strings, whereas id and the playlet ids are ints.
     */
    private String order_id;
    private int playlet_anthology_id;
    private int playlet_id;
    private String playlet_name;
    private String timestamp;
    /**
     * type is an int and type_name a String set independently, so nothing keeps the name matching
     * the code.
     */
    private int type;
    private String type_name;
    private String user_id;

    public int getAnthology_num() {
        return anthology_num;
    }

    public int getBonus() {
        return bonus;
    }

    public int getCoins() {
        return coins;
    }

    public String getDisplay_datetime() {
        return display_datetime;
    }

    public int getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPlaylet_anthology_id() {
        return playlet_anthology_id;
    }

    public int getPlaylet_id() {
        return playlet_id;
    }

    public String getPlaylet_name() {
        return playlet_name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAnthology_num(int anthology_num) {
        this.anthology_num = anthology_num;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDisplay_datetime(String display_datetime) {
        this.display_datetime = display_datetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPlaylet_anthology_id(int playlet_anthology_id) {
        this.playlet_anthology_id = playlet_anthology_id;
    }

    public void setPlaylet_id(int playlet_id) {
        this.playlet_id = playlet_id;
    }

    public void setPlaylet_name(String playlet_name) {
        this.playlet_name = playlet_name;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Starts with id, type and the playlet fields rather than the alphabetical declaration
        // order, and quotes each String field. Every field of the class appears exactly once.
        return "ConsumeRecordBean{" +
                "id=" + id +
                ", type=" + type +
                ", playlet_id=" + playlet_id +
                ", playlet_anthology_id=" + playlet_anthology_id +
                ", anthology_num=" + anthology_num +
                ", coins=" + coins +
                ", bonus=" + bonus +
                ", month='" + month + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", order_id='" + order_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", playlet_name='" + playlet_name + '\'' +
                ", type_name='" + type_name + '\'' +
                ", display_datetime='" + display_datetime + '\'' +
                '}';
    }
}
