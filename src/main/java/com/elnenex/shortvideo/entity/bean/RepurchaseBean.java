/*
 * Describes one recharge offer row: a coin amount and bonus, money amounts as whole ints next to
 * their origin values, an item id, type and currency each paired with an origin copy, display
 * labelling, a sign string and a server time. The class only stores what setters give it and hands
 * it back unchanged; no setter validates or links fields, so item_id and item_id_origin may differ
 * or agree freely. Unset ints read 0, unset Strings read null and server_time reads 0L.
 */
package com.elnenex.shortvideo.entity.bean;

public class RepurchaseBean {

    /**
     * Flag-like and count fields are plain ints; the class gives no meaning to any value, so 0
     * from an unset field and an explicit 0 cannot be told apart.
     */
    private int id;
    private int is_first;
    private int rech_type;
    private int num;
    private int is_label;
    private String text_label;
    private int highlight;
    private int coins;
    private int bonus;
    private int limited_time;
    /**
     * Money here is an int, unlike the String amounts of ProductBean, so fractional amounts cannot
     * be held; money and money_origin are set separately and never derived from each other.
     */
    private int money;
    private int money_origin;
    private String country;
    private String product_name;
    private String item_key;
    /**
     * Each *_origin String sits beside its current counterpart (item_id, item_type, currency) and
     * is written only by its own setter.
     */
    private String item_id;
    private String item_id_origin;
    private String item_type;
    private String item_type_origin;
    private String currency;
    private String currency_origin;
    /**
     * Stored and returned as given; nothing in this class computes or checks it.
     */
    private String sign;
    /**
     * The only long field, so a value such as 3000000000, above Integer.MAX_VALUE of 2147483647,
     * fits without overflow.
     */
    private long server_time;
    /**
     * These two status fields are read and written like the rest but left out of toString, so
     * printing an instance never shows them.
     */
    private int resub_status;
    private int repurchase_status;

    public int getBonus() {
        return bonus;
    }

    public int getCoins() {
        return coins;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_origin() {
        return currency_origin;
    }

    public int getHighlight() {
        return highlight;
    }

    public int getId() {
        return id;
    }

    /**
     * Accessor names keep each field's underscore, such as getIs_first and setIs_first, so callers
     * must use that exact spelling.
     */
    public int getIs_first() {
        return is_first;
    }

    public int getIs_label() {
        return is_label;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_id_origin() {
        return item_id_origin;
    }

    public String getItem_key() {
        return item_key;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getItem_type_origin() {
        return item_type_origin;
    }

    public int getLimited_time() {
        return limited_time;
    }

    public int getMoney() {
        return money;
    }

    public int getMoney_origin() {
        return money_origin;
    }

    public int getNum() {
        return num;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getRech_type() {
        return rech_type;
    }

    public int getRepurchase_status() {
        return repurchase_status;
    }

    public int getResub_status() {
        return resub_status;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getSign() {
        return sign;
    }

    public String getText_label() {
        return text_label;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_origin(String currency_origin) {
        this.currency_origin = currency_origin;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setIs_label(int is_label) {
        this.is_label = is_label;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_id_origin(String item_id_origin) {
        this.item_id_origin = item_id_origin;
    }

    public void setItem_key(String item_key) {
        this.item_key = item_key;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setItem_type_origin(String item_type_origin) {
        this.item_type_origin = item_type_origin;
    }

    public void setLimited_time(int limited_time) {
        this.limited_time = limited_time;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoney_origin(int money_origin) {
        this.money_origin = money_origin;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRech_type(int rech_type) {
        this.rech_type = rech_type;
    }

    public void setRepurchase_status(int repurchase_status) {
        this.repurchase_status = repurchase_status;
    }

    public void setResub_status(int resub_status) {
        this.resub_status = resub_status;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setText_label(String text_label) {
        this.text_label = text_label;
    }

    @Override
    public String toString() {
        // Prints 23 of the 25 fields in declaration order, quoting Strings; an instance with only
        // id 5 set starts RepurchaseBean{id=5, is_first=0, and shows country='null' for the unset
        // String.
        return "RepurchaseBean{" +
                "id=" + id +
                ", is_first=" + is_first +
                ", rech_type=" + rech_type +
                ", num=" + num +
                ", is_label=" + is_label +
                ", text_label='" + text_label + '\'' +
                ", highlight=" + highlight +
                ", coins=" + coins +
                ", bonus=" + bonus +
                ", limited_time=" + limited_time +
                ", money=" + money +
                ", money_origin=" + money_origin +
                ", country='" + country + '\'' +
                ", product_name='" + product_name + '\'' +
                ", item_key='" + item_key + '\'' +
                ", item_id='" + item_id + '\'' +
                ", item_id_origin='" + item_id_origin + '\'' +
                ", item_type='" + item_type + '\'' +
                ", item_type_origin='" + item_type_origin + '\'' +
                ", currency='" + currency + '\'' +
                ", currency_origin='" + currency_origin + '\'' +
                ", sign='" + sign + '\'' +
                ", server_time=" + server_time +
                '}';
    }
}
