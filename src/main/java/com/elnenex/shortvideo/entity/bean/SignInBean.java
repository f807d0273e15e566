/*
 * Holds one sign-in day: a bonus amount, an int sign-in flag and the day as a String, stored and
 * returned unchanged.
 */
package com.elnenex.shortvideo.entity.bean;

public class SignInBean {

    private int bonus;
    /**
     * An int, so an unset value reads 0 just as an explicit 0 does.
     */
    private int is_signin;
    private String day;

    public int getBonus() {
        return bonus;
    }

    public String getDay() {
        return day;
    }

    public int getIs_signin() {
        return is_signin;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setIs_signin(int is_signin) {
        this.is_signin = is_signin;
    }

    @Override
    public String toString() {
        return "SignInBean{" +
                "bonus=" + bonus +
                ", is_signin=" + is_signin +
                ", day='" + day + '\'' +
                '}';
    }
}
