package com.elnenex.shortvideo.entity.bean;

/**
 * The "anthology" object of a playlet list entry: the episode the user watched last.
 */
public class HistoryBean {

    private int id;
    private int playlet_id;
    private int anthology_num;

    @Override
    public String toString() {
        // These fields have no getters; toString is the only reader here.
        return "HistoryBean{" +
                "id=" + id +
                ", playlet_id=" + playlet_id +
                ", anthology_num=" + anthology_num +
                '}';
    }
}
