package com.elnenex.shortvideo.entity.bean;

/**
 * One step of the watch-episodes task: ep episodes earn bonus; finish = reached, is_signin =
 * claimed; pos identifies the step when claiming.
 */
public class WatchEpBean {

    /**
     * pos is the only field without a setter, so nothing on the client can change which step a
     * claim names.
     */
    private int pos;
    private int ep;
    private int bonus;
    private int finish;
    private int is_signin;

    public int getPos() {
        return pos;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getIs_signin() {
        return is_signin;
    }

    public void setIs_signin(int is_signin) {
        this.is_signin = is_signin;
    }
}
