/*
 * Holds one reservation entry for a playlet: ids, a bonus, a discount with its name, a reservation
 * count, a finish flag, two date strings, the playlet's name and description, and a list of banner
 * entries. Each banner entry is a nested BannerBean carrying its own ids, an image url, a type and
 * source fields. Both classes just store and return values; the outer toString prints the banner
 * list through each BannerBean's own toString.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class ReserveInfoBean {

    private int id;
    private int playlet_id;
    private int bonus;
    /**
     * The discount is kept as a String here, so no arithmetic is done on it in this class.
     */
    private String discount;
    private int reservation_nums;
    private int is_finish;
    private String discount_name;
    /**
     * oneline_date and online_datetime are separate Strings with separate accessors; neither is
     * derived from or checked against the other.
     */
    private String oneline_date;
    private String online_datetime;
    private String playlet_name;
    private String playlet_desc;
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null from
     * getList.
     */
    private ArrayList<BannerBean> list = new ArrayList<>();

    public int getBonus() {
        return bonus;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public int getId() {
        return id;
    }

    public int getIs_finish() {
        return is_finish;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this bean's contents.
     */
    public ArrayList<BannerBean> getList() {
        return list;
    }

    public String getOneline_date() {
        return oneline_date;
    }

    public String getOnline_datetime() {
        return online_datetime;
    }

    public String getPlaylet_desc() {
        return playlet_desc;
    }

    public int getPlaylet_id() {
        return playlet_id;
    }

    public String getPlaylet_name() {
        return playlet_name;
    }

    public int getReservation_nums() {
        return reservation_nums;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    /**
     * Replaces the list reference outright; passing null makes getList return null and toString
     * print list=null.
     */
    public void setList(ArrayList<BannerBean> list) {
        this.list = list;
    }

    public void setOneline_date(String oneline_date) {
        this.oneline_date = oneline_date;
    }

    public void setOnline_datetime(String online_datetime) {
        this.online_datetime = online_datetime;
    }

    public void setPlaylet_desc(String playlet_desc) {
        this.playlet_desc = playlet_desc;
    }

    public void setPlaylet_id(int playlet_id) {
        this.playlet_id = playlet_id;
    }

    public void setPlaylet_name(String playlet_name) {
        this.playlet_name = playlet_name;
    }

    public void setReservation_nums(int reservation_nums) {
        this.reservation_nums = reservation_nums;
    }

    @Override
    public String toString() {
        // With no fields set the output ends with list=[] since the list starts empty; with one
        // banner added it ends with list=[BannerBean{id=0, and so on.
        return "ReserveInfoBean{" +
                "id=" + id +
                ", playlet_id=" + playlet_id +
                ", bonus=" + bonus +
                ", discount='" + discount + '\'' +
                ", reservation_nums=" + reservation_nums +
                ", is_finish=" + is_finish +
                ", discount_name='" + discount_name + '\'' +
                ", oneline_date='" + oneline_date + '\'' +
                ", online_datetime='" + online_datetime + '\'' +
                ", playlet_name='" + playlet_name + '\'' +
                ", playlet_desc='" + playlet_desc + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Declared static, so a BannerBean holds no link to an enclosing ReserveInfoBean; its
     * reservation_id and playlet_id are plain ints that nothing here matches against the outer
     * bean's id or playlet_id.
     */
    public static class BannerBean {

        private int id;
        private int reservation_id;
        private int playlet_id;
        private String img_url;
        private int type;
        /**
         * The source file id, token, app id and secret key are four independent Strings, each null
         * until set.
         */
        private String sourcesFileId;
        private String sourcesToken;
        private String appId;
        private String secretKey;

        public String getAppId() {
            return appId;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getPlaylet_id() {
            return playlet_id;
        }

        public int getReservation_id() {
            return reservation_id;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getSourcesFileId() {
            return sourcesFileId;
        }

        public String getSourcesToken() {
            return sourcesToken;
        }

        public int getType() {
            return type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPlaylet_id(int playlet_id) {
            this.playlet_id = playlet_id;
        }

        public void setReservation_id(int reservation_id) {
            this.reservation_id = reservation_id;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public void setSourcesFileId(String sourcesFileId) {
            this.sourcesFileId = sourcesFileId;
        }

        public void setSourcesToken(String sourcesToken) {
            this.sourcesToken = sourcesToken;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints seven fields and leaves out appId and secretKey, so a banner with id 3 and
            // type 1 starts BannerBean{id=3, type=1, playlet_id=0.
            return "BannerBean{" +
                    "id=" + id +
                    ", type=" + type +
                    ", playlet_id=" + playlet_id +
                    ", reservation_id=" + reservation_id +
                    ", img_url='" + img_url + '\'' +
                    ", sourcesFileId='" + sourcesFileId + '\'' +
                    ", sourcesToken='" + sourcesToken + '\'' +
                    '}';
        }
    }
}
