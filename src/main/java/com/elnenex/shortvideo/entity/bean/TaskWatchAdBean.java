/*
 * Holds four int fields for a watching task with plain getters and setters and no logic; finish is
 * whatever was last set, not derived from view_times or user_view_history_times.
 */
package com.elnenex.shortvideo.entity.bean;

/********************************************
 * Description  *  观看
 * <p>
 *********************************************/
public class TaskWatchAdBean {
    private int view_times;
    private int bonus;
    private int user_view_history_times;
    private int finish;

    public int getBonus() {
        return bonus;
    }

    public int getFinish() {
        return finish;
    }

    public int getUser_view_history_times() {
        return user_view_history_times;
    }

    public int getView_times() {
        return view_times;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setUser_view_history_times(int user_view_history_times) {
        this.user_view_history_times = user_view_history_times;
    }

    public void setView_times(int view_times) {
        this.view_times = view_times;
    }
}
