package com.elnenex.shortvideo.entity.bean;

/**
 * One episode of play_anthology_list. lock and entry are not in the reply; the episode dialog sets
 * them (entry "1" = the episode playing now, "0" = any other).
 */
public class DramaBean {

    /**
     * Field names match the reply's keys; renaming one leaves it at its default.
     */
    private int id;
    private int anthology_num;
    private int anthology_value;
    private int anthology_value_discount;
    /**
     * Until the dialog sets them, lock is false and entry is null.
     */
    private boolean lock;
    private String entry;

    public int getId() {
        return id;
    }

    public int getAnthology_num() {
        return anthology_num;
    }

    public int getAnthology_value() {
        return anthology_value;
    }

    public int getAnthology_value_discount() {
        return anthology_value_discount;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }
}
