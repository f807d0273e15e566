/*
 * Holds a user's account data (registration and VIP flags, balances, recharge counts, profile
 * text, timestamps, a session token and push tags) as plain fields with getters and setters.
 * Gson's @SerializedName maps the id key to userid; under Gson the other fields match keys with
 * their own names. No method derives one value from another, and toString prints them all.
 */
package com.elnenex.shortvideo.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/********************************************
 * Description  * 用户信息bean
 * <p>
 *********************************************/
public class UserBean {

    private int is_reg;//是否激活
    /**
     * currency, currency_total, money, coins and bonus are separate ints with no link kept between
     * them; updating one does not touch the others, and each caps at 2,147,483,647.
     */
    private int currency;
    //总计获得的硬货币
    private int currency_total;
    private int money;
    //是否vip
    private int is_vip;
    //充值总次数
    private int rech_times;
    //来源
    private int source;
    private int status;
    //总共vip天数
    private int vip_day_total;
    //昵称
    private String nick_name;
    private String avatar_url;
    /**
     * VIP start and expiry times are strings as set; is_vip is not derived from them, so the flag
     * and the dates can disagree unless the caller updates both.
     */
    private String vip_start_time;
    private String vip_expired_time;
    private String reg_time;
    private String first_rech_time;
    /**
     * Stored as a plain string and included in toString output.
     */
    private String token;
    /**
     * 金币
     */
    private int coins;
    /**
     * 现金
     */
    private int bonus;
    /**
     * Unlike bindList, this array starts as null, so getPushTags returns null until setPushTags is
     * called and callers must check before iterating.
     */
    private String[] pushTags;
    private int inbox_num;
    /**
     * Starts as an empty list; getBindList returns this same list object.
     */
    private ArrayList<String> bindList = new ArrayList<>();

    /**
     * With Gson, the JSON key id fills userid, and serializing writes userid back out under id; it
     * is a String, unlike the int ids in the other beans.
     */
    @SerializedName("id")
    private String userid;

    public String getAvatar_url() {
        return avatar_url;
    }

    public ArrayList<String> getBindList() {
        return bindList;
    }

    public int getBonus() {
        return bonus;
    }

    public int getCoins() {
        return coins;
    }

    public int getCurrency() {
        return currency;
    }

    public int getCurrency_total() {
        return currency_total;
    }

    public String getFirst_rech_time() {
        return first_rech_time;
    }

    public int getInbox_num() {
        return inbox_num;
    }

    public int getIs_reg() {
        return is_reg;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getMoney() {
        return money;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean's tags.
     */
    public String[] getPushTags() {
        return pushTags;
    }

    public int getRech_times() {
        return rech_times;
    }

    public String getReg_time() {
        return reg_time;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public int getVip_day_total() {
        return vip_day_total;
    }

    public String getVip_expired_time() {
        return vip_expired_time;
    }

    public String getVip_start_time() {
        return vip_start_time;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBindList(ArrayList<String> bindList) {
        this.bindList = bindList;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setCurrency_total(int currency_total) {
        this.currency_total = currency_total;
    }

    public void setFirst_rech_time(String first_rech_time) {
        this.first_rech_time = first_rech_time;
    }

    public void setInbox_num(int inbox_num) {
        this.inbox_num = inbox_num;
    }

    public void setIs_reg(int is_reg) {
        this.is_reg = is_reg;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Keeps the caller's array, not a copy; later changes to that array show through getPushTags.
     */
    public void setPushTags(String[] pushTags) {
        this.pushTags = pushTags;
    }

    public void setRech_times(int rech_times) {
        this.rech_times = rech_times;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVip_day_total(int vip_day_total) {
        this.vip_day_total = vip_day_total;
    }

    public void setVip_expired_time(String vip_expired_time) {
        this.vip_expired_time = vip_expired_time;
    }

    public void setVip_start_time(String vip_start_time) {
        this.vip_start_time = vip_start_time;
    }

    /**
     * Uses Arrays.toString for pushTags, which prints null as null and otherwise the elements in
     * brackets such as [a, b]; bindList prints through ArrayList's toString.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "is_reg=" + is_reg +
                ", currency=" + currency +
                ", currency_total=" + currency_total +
                ", money=" + money +
                ", is_vip=" + is_vip +
                ", rech_times=" + rech_times +
                ", source=" + source +
                ", status=" + status +
                ", vip_day_total=" + vip_day_total +
                ", nick_name='" + nick_name + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", vip_start_time='" + vip_start_time + '\'' +
                ", vip_expired_time='" + vip_expired_time + '\'' +
                ", reg_time='" + reg_time + '\'' +
                ", first_rech_time='" + first_rech_time + '\'' +
                ", token='" + token + '\'' +
                ", coins=" + coins +
                ", bonus=" + bonus +
                ", pushTags=" + Arrays.toString(pushTags) +
                ", inbox_num=" + inbox_num +
                ", bindList=" + bindList +
                ", userid='" + userid + '\'' +
                '}';
    }

}
