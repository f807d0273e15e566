/*
 * Describes one on-screen barrage entry: its text, avatar image, VIP and self flags, priority,
 * font size, position and time. All setters but setTextSize return this, so calls can be chained
 * after the constructor.
 */
package com.elnenex.shortvideo.entity.bean;

public class BarrageViewBean {
    private String content;
    private String headerImg;
    private boolean vip, self;
    private int priority;
    /**
     * Defaults to 15 when setTextSize is never called.
     */
    private int textSize = 15;//弹幕字号
    private int position;//弹幕出现位置
    private long time;


    /**
     * Sets only content, position and time, so headerImg stays null, the three flags false and
     * priority 0.
     */
    public BarrageViewBean(String content, int position, long time) {
        this.content = content;
        this.position = position;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public int getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public int getTextSize() {
        return textSize;
    }

    public long getTime() {
        return time;
    }

    /**
     * Declared among the getters but still an ordinary instance field, false until setSend(true).
     */
    private boolean send;

    public boolean isSelf() {
        return self;
    }

    public boolean isSend() {
        return send;
    }

    public boolean isVip() {
        return vip;
    }

    public BarrageViewBean setContent(String content) {
        this.content = content;
        return this;
    }

    public BarrageViewBean setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
        return this;
    }

    public BarrageViewBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public BarrageViewBean setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BarrageViewBean setSelf(boolean self) {
        this.self = self;
        return this;
    }

    public BarrageViewBean setSend(boolean send) {
        this.send = send;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it can only end a chain or stand as its own
     * statement.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public BarrageViewBean setTime(long time) {
        this.time = time;
        return this;
    }

    public BarrageViewBean setVip(boolean vip) {
        this.vip = vip;
        return this;
    }
}
