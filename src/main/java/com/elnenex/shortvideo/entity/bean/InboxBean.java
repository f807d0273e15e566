/*
 * Read-only holder exposing each field through a getter; both times are kept as raw strings and
 * never parsed here.
 */
package com.elnenex.shortvideo.entity.bean;

/**
 * One feedback ticket of faq/history/v2 with the reply to it.
 */
public class InboxBean {

    /**
     * type is a plain int code; this class defines none of its values.
     */
    private int type;
    private String describe;
    private String reply;
    private String reply_time;
    private String created_at;

    public int getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public String getReply() {
        return reply;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getCreated_at() {
        return created_at;
    }
}
