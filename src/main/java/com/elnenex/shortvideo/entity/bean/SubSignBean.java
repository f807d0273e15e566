/*
 * Holds a sub sign-in record as three int fields and one string, with plain getters and setters
 * and no logic between them.
 */
package com.elnenex.shortvideo.entity.bean;

/********************************************
 * Description  * 子签到
 * <p>
 *********************************************/
public class SubSignBean {
    private int is_finish;
    private int is_signin;
    private int last_bonus;
    /**
     * Kept as a string exactly as set; the class never parses it, so any expiry check has to parse
     * it first.
     */
    private String sign_expired_date;

    public int getIs_finish() {
        return is_finish;
    }

    public int getIs_signin() {
        return is_signin;
    }

    public int getLast_bonus() {
        return last_bonus;
    }

    public String getSign_expired_date() {
        return sign_expired_date;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setIs_signin(int is_signin) {
        this.is_signin = is_signin;
    }

    public void setLast_bonus(int last_bonus) {
        this.last_bonus = last_bonus;
    }

    public void setSign_expired_date(String sign_expired_date) {
        this.sign_expired_date = sign_expired_date;
    }
}
