/*
 * Holds one consumption detail line: playlet and episode names, a creation time string and two int
 * amounts, with plain accessors and a toString.
 */
package com.elnenex.shortvideo.entity.bean;

public class ConsumDetailsBean {

    private String playlet_anthology_name;
    private String playlet_name;
    /**
     * Kept as the raw String it was set with, and nothing here parses or formats it.
     */
    private String created_at;
    /**
     * Both values default to 0, and no setter rejects negatives.
     */
    private int anthology_value;
    private int consume_value;

    public int getAnthology_value() {
        return anthology_value;
    }

    public int getConsume_value() {
        return consume_value;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPlaylet_anthology_name() {
        return playlet_anthology_name;
    }

    public String getPlaylet_name() {
        return playlet_name;
    }

    public void setAnthology_value(int anthology_value) {
        this.anthology_value = anthology_value;
    }

    public void setConsume_value(int consume_value) {
        this.consume_value = consume_value;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setPlaylet_anthology_name(String playlet_anthology_name) {
        this.playlet_anthology_name = playlet_anthology_name;
    }

    public void setPlaylet_name(String playlet_name) {
        this.playlet_name = playlet_name;
    }

    @Override
    public String toString() {
        // Prints playlet_name first rather than the first-declared playlet_anthology_name, and
        // quotes only the String fields.
        return "ConsumDetailsBean{" +
                "playlet_name='" + playlet_name + '\'' +
                ", playlet_anthology_name='" + playlet_anthology_name + '\'' +
                ", anthology_value=" + anthology_value +
                ", consume_value=" + consume_value +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
