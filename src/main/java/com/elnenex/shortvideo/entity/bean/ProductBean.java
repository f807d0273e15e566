/*
 * Carries one purchasable item: its id and type, a currency with money and price amounts, and a
 * local currency with a local amount. Every field is a String stored exactly as given, amounts
 * included, so any parsing or formatting of numbers falls to the caller.
 */
package com.elnenex.shortvideo.entity.bean;

public class ProductBean {

    private String item_id;
    private String currency;
    /**
     * Kept as text; nothing here checks that money, price or localAmount hold a number.
     */
    private String money;
    private String item_type;
    private String price;
    private String localCurrency;
    private String localAmount;

    public String getCurrency() {
        return currency;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getLocalAmount() {
        return localAmount;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setLocalAmount(String localAmount) {
        this.localAmount = localAmount;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Lists all seven fields; a field never set appears as 'null' inside quotes, such as
        // currency='null'.
        return "ProductBean{" +
                "item_id='" + item_id + '\'' +
                ", currency='" + currency + '\'' +
                ", money='" + money + '\'' +
                ", item_type='" + item_type + '\'' +
                ", price='" + price + '\'' +
                ", localCurrency='" + localCurrency + '\'' +
                ", localAmount='" + localAmount + '\'' +
                '}';
    }
}
