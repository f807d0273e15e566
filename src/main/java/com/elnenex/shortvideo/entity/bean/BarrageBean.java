/*
 * Wraps a list of BarrageItem entries together with a track_num count. The nested BarrageItem
 * holds one entry's ids, VIP and like values, timing and message text, and both classes expose
 * fields only through accessors and toString.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

public class BarrageBean {
    /**
     * Starts empty, so getList does not return null unless setList is given null. The getter hands
     * back the live list, and setList stores the given reference without copying.
     */
    private ArrayList<BarrageItem> list = new ArrayList<>();
    private int track_num;

    public ArrayList<BarrageItem> getList() {
        return list;
    }

    public int getTrack_num() {
        return track_num;
    }

    public void setList(ArrayList<BarrageItem> list) {
        this.list = list;
    }

    public void setTrack_num(int track_num) {
        this.track_num = track_num;
    }

    @Override
    public String toString() {
        return "BarrageBean{" +
                "track_num=" + track_num +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so it can be built without an outer BarrageBean instance.
     */
    public static class BarrageItem {
        private int id;
        private int user_id;
        private int is_vip;
        private int like_num;
        private int seconds;
        /**
         * progress is kept as a String while seconds is an int, and the class never converts or
         * compares the two.
         */
        private String progress, message;

        public int getId() {
            return id;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getMessage() {
            return message;
        }

        public String getProgress() {
            return progress;
        }

        public int getSeconds() {
            return seconds;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            // Prints every field of the item in declaration order, quoting only the two String
            // ones.
            return "BarrageItem{" +
                    "id=" + id +
                    ", user_id=" + user_id +
                    ", is_vip=" + is_vip +
                    ", like_num=" + like_num +
                    ", seconds=" + seconds +
                    ", progress='" + progress + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
