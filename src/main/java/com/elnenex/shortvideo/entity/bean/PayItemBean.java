package com.elnenex.shortvideo.entity.bean;

/**
 * Price item of pay/init. money is a string of minor units ("1999" = 19.99); limited_time is in
 * minutes, server_time (seconds) is set by the reply parser, not read from the item.
 */
public class PayItemBean {

    private int id;
    private String item_id;
    private int rech_type;
    private int highlight;
    private int coins;
    private int bonus;
    private int total_sign_bonus;
    /**
     * Minor units as text: "1999" is 19.99, "500" is 5.00; parse before doing arithmetic.
     */
    private String money;
    private String currency;
    private String sign;
    /**
     * Minutes, while server_time is seconds: 30 here means 1800 s.
     */
    private int limited_time;
    /**
     * long because it holds epoch seconds from the server, not the device clock.
     */
    private long server_time;

    public int getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public int getRech_type() {
        return rech_type;
    }

    public int getHighlight() {
        return highlight;
    }

    public int getCoins() {
        return coins;
    }

    public int getBonus() {
        return bonus;
    }

    public int getTotal_sign_bonus() {
        return total_sign_bonus;
    }

    public String getMoney() {
        return money;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSign() {
        return sign;
    }

    public int getLimited_time() {
        return limited_time;
    }

    public long getServer_time() {
        return server_time;
    }

    /**
     * The parser sets this from the reply, so an item built without it has 0.
     */
    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
