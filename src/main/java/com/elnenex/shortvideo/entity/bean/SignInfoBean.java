/*
 * Holds a user's sign-in state as plain fields with getters and setters, plus a list of SignInBean
 * entries; nothing here computes or checks values, so every flag and count is exactly what was
 * last set.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

/********************************************
 * Description  * 签到相关字段
 * <p>
 *********************************************/
public class SignInfoBean {
    private boolean is_signed;//今日是否签到
    private boolean is_tips;//首页显示签到
    private int last_bonus;//最后签到奖励
    private int last_pos;//最后一个签到位置
    private int signed_num;//今日待签到
    /**
     * Starts as an empty list, so getList returns a non-null list until setList replaces it; the
     * getter hands back this same list, so adding to it changes the bean.
     */
    private ArrayList<SignInBean> list = new ArrayList<>();

    public int getLast_bonus() {
        return last_bonus;
    }

    public int getLast_pos() {
        return last_pos;
    }

    public ArrayList<SignInBean> getList() {
        return list;
    }

    public int getSigned_num() {
        return signed_num;
    }

    public boolean isIs_signed() {
        return is_signed;
    }

    public boolean isIs_tips() {
        return is_tips;
    }

    public void setIs_signed(boolean is_signed) {
        this.is_signed = is_signed;
    }

    public void setIs_tips(boolean is_tips) {
        this.is_tips = is_tips;
    }

    public void setLast_bonus(int last_bonus) {
        this.last_bonus = last_bonus;
    }

    public void setLast_pos(int last_pos) {
        this.last_pos = last_pos;
    }

    public void setList(ArrayList<SignInBean> list) {
        this.list = list;
    }

    public void setSigned_num(int signed_num) {
        this.signed_num = signed_num;
    }
}
