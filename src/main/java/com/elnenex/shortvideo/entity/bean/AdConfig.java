/*
 * Holds four ad-enable settings as plain int fields, each with a getter and a setter and no other
 * logic.
 */
package com.elnenex.shortvideo.entity.bean;

public class AdConfig {

    /**
     * The flags are ints rather than booleans and read 0 until set, so callers compare numbers,
     * and no setter checks the range.
     */
    private int playlet_ad_enable;
    private int sign_ad_enable;
    private int takeover_ad_enable;
    private int banner_ad_enable;

    public int getBanner_ad_enable() {
        return banner_ad_enable;
    }

    public int getPlaylet_ad_enable() {
        return playlet_ad_enable;
    }

    public int getSign_ad_enable() {
        return sign_ad_enable;
    }

    public int getTakeover_ad_enable() {
        return takeover_ad_enable;
    }

    public void setBanner_ad_enable(int banner_ad_enable) {
        this.banner_ad_enable = banner_ad_enable;
    }

    public void setPlaylet_ad_enable(int playlet_ad_enable) {
        this.playlet_ad_enable = playlet_ad_enable;
    }

    public void setSign_ad_enable(int sign_ad_enable) {
        this.sign_ad_enable = sign_ad_enable;
    }

    public void setTakeover_ad_enable(int takeover_ad_enable) {
        this.takeover_ad_enable = takeover_ad_enable;
    }
}
