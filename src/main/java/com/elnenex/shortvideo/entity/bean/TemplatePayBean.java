/*
 * Holds one payment template: an id, a name and a map from string keys to TemplateItemBean
 * entries, each entry storing one purchasable option with amount, gift, month count, label display
 * and product id. Both classes only store and return values; nothing here validates amounts or
 * links an item's template_id to the outer id.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.HashMap;

/********************************************
 * Description  * 项目模板
 * <p>
 *********************************************/
public class TemplatePayBean {
    private int id;
    private String name;
    /**
     * HashMap keeps no defined order, so iterating getMap() may not match any display order; each
     * item carries its own pos field, which a caller can sort on.
     */
    private HashMap<String, TemplateItemBean> map = new HashMap<>();

    public int getId() {
        return id;
    }

    /**
     * Returns the live map, so puts and removes by a caller change this template.
     */
    public HashMap<String, TemplateItemBean> getMap() {
        return map;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMap(HashMap<String, TemplateItemBean> map) {
        this.map = map;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Static nested, so items can exist without an outer TemplatePayBean; template_id is stored on
     * its own and is never filled from the outer id.
     */
    public static class TemplateItemBean {
        private int id;
        private int template_id;
        private int rech_type;
        /**
         * amount and gift_amount are plain ints; no method here reads is_gift, so whether
         * gift_amount applies is decided only by callers.
         */
        private int amount;
        private int is_gift;
        private int gift_amount;
        private int month_num;
        private int is_label;//是否显示标签
        private int theme;//标签样式
        private int pos;
        /**
         * The map is not filtered by is_del; each entry stays until it is removed from the map.
         */
        private int is_del;
        private String sign;//文本
        private String product_id;
        private String text_label;
        public int getAmount() {
            return amount;
        }

        public int getGift_amount() {
            return gift_amount;
        }

        public int getId() {
            return id;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_gift() {
            return is_gift;
        }

        public int getIs_label() {
            return is_label;
        }

        public int getMonth_num() {
            return month_num;
        }

        public int getPos() {
            return pos;
        }

        public String getProduct_id() {
            return product_id;
        }

        public int getRech_type() {
            return rech_type;
        }

        public String getSign() {
            return sign;
        }

        public int getTemplate_id() {
            return template_id;
        }

        public String getText_label() {
            return text_label;
        }

        public int getTheme() {
            return theme;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setGift_amount(int gift_amount) {
            this.gift_amount = gift_amount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public void setIs_gift(int is_gift) {
            this.is_gift = is_gift;
        }

        public void setIs_label(int is_label) {
            this.is_label = is_label;
        }

        public void setMonth_num(int month_num) {
            this.month_num = month_num;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setRech_type(int rech_type) {
            this.rech_type = rech_type;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTemplate_id(int template_id) {
            this.template_id = template_id;
        }

        public void setText_label(String text_label) {
            this.text_label = text_label;
        }

        public void setTheme(int theme) {
            this.theme = theme;
        }

        /**
         * Lists every field on one line; sign is printed bare while product_id and text_label are
         * wrapped in single quotes.
         */
        @Override
        public String toString() {
            return "TemplateItemBean{" +
                    "id=" + id +
                    ", template_id=" + template_id +
                    ", rech_type=" + rech_type +
                    ", amount=" + amount +
                    ", is_gift=" + is_gift +
                    ", gift_amount=" + gift_amount +
                    ", month_num=" + month_num +
                    ", is_label=" + is_label +
                    ", theme=" + theme +
                    ", pos=" + pos +
                    ", is_del=" + is_del +
                    ", sign=" + sign +
                    ", product_id='" + product_id + '\'' +
                    ", text_label='" + text_label + '\'' +
                    '}';
        }
    }
}
