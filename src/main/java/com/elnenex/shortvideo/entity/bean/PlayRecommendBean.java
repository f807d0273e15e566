package com.elnenex.shortvideo.entity.bean;

/**
 * next_recommend_playlet of playlet/info: the playlet offered after the last episode.
 */
public class PlayRecommendBean {

    /**
     * Fields stay at 0 or null for any key missing from the reply.
     */
    private int id;
    private String name;
    private String cover_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover_url() {
        return cover_url;
    }
}
