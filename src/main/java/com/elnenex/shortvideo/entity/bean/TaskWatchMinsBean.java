/*
 * Holds a minutes-watching task as ints for bonus, finish, is_signin and view_minutes plus a float
 * for the user's minutes so far, with plain getters and setters.
 */
package com.elnenex.shortvideo.entity.bean;

/********************************************
 * Description  *  观看分钟
 * <p>
 *********************************************/
public class TaskWatchMinsBean {
    private int bonus;
    private int finish;
    private int is_signin;
    /**
     * A float, unlike the int view_minutes, so a comparison such as 29.5f >= 30 promotes the int
     * to float and is false; no rounding is done here.
     */
    private float user_view_history_minutes;
    private int view_minutes;

    public int getBonus() {
        return bonus;
    }

    public int getFinish() {
        return finish;
    }

    public int getIs_signin() {
        return is_signin;
    }

    public float getUser_view_history_minutes() {
        return user_view_history_minutes;
    }

    public int getView_minutes() {
        return view_minutes;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setIs_signin(int is_signin) {
        this.is_signin = is_signin;
    }

    public void setUser_view_history_minutes(float user_view_history_minutes) {
        this.user_view_history_minutes = user_view_history_minutes;
    }

    public void setView_minutes(int view_minutes) {
        this.view_minutes = view_minutes;
    }
}
