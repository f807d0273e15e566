/*
 * Holds an episode-watching task as two counts, a bonus and a list of WatchEpBean entries, with
 * plain getters and setters; nothing relates the counts to the list.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

/********************************************
 * Description  * 观看集数
 * <p>
 *********************************************/
public class TaskWatchEpBean {
    private int view_num;
    /**
     * Starts empty so getList does not return null until setList(null); the getter returns this
     * same list.
     */
    private ArrayList<WatchEpBean> list = new ArrayList<>();
    private int bonus;
    private int user_view_history_num;

    public int getBonus() {
        return bonus;
    }

    public ArrayList<WatchEpBean> getList() {
        return list;
    }

    public int getUser_view_history_num() {
        return user_view_history_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setList(ArrayList<WatchEpBean> list) {
        this.list = list;
    }

    public void setUser_view_history_num(int user_view_history_num) {
        this.user_view_history_num = user_view_history_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}
