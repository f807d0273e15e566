package com.elnenex.shortvideo.entity.bean;

/**
 * Pending order of pay/order. item_id is the store product id; is_report "1" asks for revenue
 * events. money and is_report are only passed on as text.
 */
public class OrderBean {

    /**
     * All fields are strings, so is_report is compared as text, e.g. "1", not as a number.
     */
    private String order_id;
    private String item_id;
    private String item_type;
    private String money;
    private String is_report;
    private String currency;

    public String getOrder_id() {
        return order_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getMoney() {
        return money;
    }

    public String getIs_report() {
        return is_report;
    }

    public String getCurrency() {
        return currency;
    }
}
