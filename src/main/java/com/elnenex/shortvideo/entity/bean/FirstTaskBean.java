package com.elnenex.shortvideo.entity.bean;

/**
 * One-time task of the task center (login, newbie, follow): finish = done, is_signin = reward
 * claimed; url is the page the task opens.
 */
public class FirstTaskBean {

    /**
     * Any key the reply omits leaves its field at 0 or null.
     */
    private int bonus;
    private int finish;
    private int is_signin;
    private String url;

    public int getBonus() {
        return bonus;
    }

    public int getFinish() {
        return finish;
    }

    public int getIs_signin() {
        return is_signin;
    }

    public String getUrl() {
        return url;
    }
}
