/*
 * Groups a coin count, an ADItem of view counters and a finish value, a UserItem of coin, bonus
 * and times counters, and a list of RotaryItem entries each with a position, type and bonus. The
 * three nested static classes are plain holders read and written through accessors; the outer bean
 * only points at them. Nothing computes values across the parts, so the outer coins and UserItem's
 * coins are independent numbers that callers keep in step if needed.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class RotaryBean {

    private int coins;
    /**
     * adItem and userItem start null, unlike list, so callers must check them before reading their
     * fields.
     */
    private ADItem adItem;
    private UserItem userItem;
    /**
     * Starts empty, and getList hands back this same list, so changes made through the result show
     * up in this bean.
     */
    private ArrayList<RotaryItem> list = new ArrayList<>();

    public ADItem getAdItem() {
        return adItem;
    }

    public int getCoins() {
        return coins;
    }

    public ArrayList<RotaryItem> getList() {
        return list;
    }

    public UserItem getUserItem() {
        return userItem;
    }

    public void setAdItem(ADItem adItem) {
        this.adItem = adItem;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setList(ArrayList<RotaryItem> list) {
        this.list = list;
    }

    public void setUserItem(UserItem userItem) {
        this.userItem = userItem;
    }

    @Override
    public String toString() {
        // A fresh instance prints RotaryBean{coins=0, adItem=null, userItem=null, list=[]}; once
        // set, the nested items appear through their own toString.
        return "RotaryBean{" +
                "coins=" + coins +
                ", adItem=" + adItem +
                ", userItem=" + userItem +
                ", list=" + list +
                '}';
    }

    public static class ADItem {

        /**
         * view_times and user_view_history_times are separate counts, and finish is an int stored
         * as given; nothing here compares the two counts or sets finish from them.
         */
        private int view_times;
        private int user_view_history_times;
        private int finish;

        public int getFinish() {
            return finish;
        }

        public int getUser_view_history_times() {
            return user_view_history_times;
        }

        public int getView_times() {
            return view_times;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setUser_view_history_times(int user_view_history_times) {
            this.user_view_history_times = user_view_history_times;
        }

        public void setView_times(int view_times) {
            this.view_times = view_times;
        }

        @Override
        public String toString() {
            return "ADItem{" +
                    "view_times=" + view_times +
                    ", user_view_history_times=" + user_view_history_times +
                    ", finish=" + finish +
                    '}';
        }
    }

    public static class UserItem {

        /**
         * These coins are separate from the outer RotaryBean coins field; setting one leaves the
         * other unchanged.
         */
        private int coins;
        private int bonus;
        private int rotary_times;
        private int recharge_times;

        public int getBonus() {
            return bonus;
        }

        public int getCoins() {
            return coins;
        }

        public int getRecharge_times() {
            return recharge_times;
        }

        public int getRotary_times() {
            return rotary_times;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setRecharge_times(int recharge_times) {
            this.recharge_times = recharge_times;
        }

        public void setRotary_times(int rotary_times) {
            this.rotary_times = rotary_times;
        }

        @Override
        public String toString() {
            return "UserItem{" +
                    "coins=" + coins +
                    ", bonus=" + bonus +
                    ", rotary_times=" + rotary_times +
                    ", recharge_times=" + recharge_times +
                    '}';
        }
    }

    public static class RotaryItem {

        /**
         * pos is not checked for range or uniqueness, so two items in the list can share a
         * position.
         */
        private int pos;
        private int type;
        private int bonus;

        public int getBonus() {
            return bonus;
        }

        public int getPos() {
            return pos;
        }

        public int getType() {
            return type;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "RotaryItem{" +
                    "pos=" + pos +
                    ", type=" + type +
                    ", bonus=" + bonus +
                    '}';
        }
    }
}
