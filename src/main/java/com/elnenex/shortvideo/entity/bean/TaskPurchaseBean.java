/*
 * Describes a recharge task as totals plus a list of TaskBean steps: the outer bean keeps the two
 * counts and a bonus, and each nested TaskBean keeps one step's position, bonus, times and flags.
 * Nothing here works out progress, so comparing user_recharge_times with recharge_times is left to
 * callers.
 */
package com.elnenex.shortvideo.entity.bean;

import java.util.ArrayList;

/********************************************
 * Description  * 充值任务
 * <p>
 *********************************************/
public class TaskPurchaseBean {
    private int bonus;
    private int recharge_times;//充值任务，总次数
    private int user_recharge_times;//已完成次数

    /**
     * Starts empty, so getList can be looped over without a null check until setList passes null;
     * the getter returns the live list.
     */
    private ArrayList<TaskBean> list = new ArrayList<>();

    public int getBonus() {
        return bonus;
    }

    public ArrayList<TaskBean> getList() {
        return list;
    }

    public int getRecharge_times() {
        return recharge_times;
    }

    public int getUser_recharge_times() {
        return user_recharge_times;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setList(ArrayList<TaskBean> list) {
        this.list = list;
    }

    public void setRecharge_times(int recharge_times) {
        this.recharge_times = recharge_times;
    }

    public void setUser_recharge_times(int user_recharge_times) {
        this.user_recharge_times = user_recharge_times;
    }

    /**
     * Prints the counts and bonus first, then the list, which ArrayList renders by calling
     * TaskBean.toString on each element.
     */
    @Override
    public String toString() {
        return "TaskPurchaseBean{" +
                "recharge_times=" + recharge_times +
                ", user_recharge_times=" + user_recharge_times +
                ", bonus=" + bonus +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so a TaskBean can be created without an outer TaskPurchaseBean and
     * holds no reference to one.
     */
    public static class TaskBean {
        private int pos;
        private int bonus;
        private int times;
        private int is_signin;//1签到任务 0非签到任务
        /**
         * An int like is_signin; the class does not limit it to 0 or 1.
         */
        private int finish;//已完成

        public int getBonus() {
            return bonus;
        }

        public int getFinish() {
            return finish;
        }

        public int getIs_signin() {
            return is_signin;
        }

        public int getPos() {
            return pos;
        }

        public int getTimes() {
            return times;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setIs_signin(int is_signin) {
            this.is_signin = is_signin;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        @Override
        public String toString() {
            return "TaskBean{" +
                    "pos=" + pos +
                    ", bonus=" + bonus +
                    ", times=" + times +
                    ", is_signin=" + is_signin +
                    ", finish=" + finish +
                    '}';
        }
    }

}
