/*
 * Holds a video's id, name and cover URL as plain fields with accessors and a toString.
 */
package com.elnenex.shortvideo.entity.bean;

public class ConsumRecordBean {
    /**
     * "id":"视频id",
     * "name" : "视频标题",
     * "cover_url":"视频封面"
     */

    private int id;
    /**
     * name and cover_url stay null until set, while id reads 0.
     */
    private String name;
    private String cover_url;

    public String getCover_url() {
        return cover_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the three fields in declaration order, quoting the two Strings.
        return "ConsumRecordBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", cover_url='" + cover_url + '\'' +
                '}';
    }
}
