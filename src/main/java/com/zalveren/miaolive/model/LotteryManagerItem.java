/*
 * Holds a managed prize's id, name, count and time string, all read-only, with value equality over
 * those four fields.
 */
package com.zalveren.miaolive.model;

import java.util.Objects;

/**
 * A prize of the user's prize management list.
 */
public class LotteryManagerItem {
    private int id;
    private String name;
    private int num;
    private String time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    /**
     * Prizes with id 3 and name "Cup" but num 2 and num 1 differ. A null argument or another type
     * returns false through the instanceof test, and hashCode hashes the same four fields.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LotteryManagerItem)) {
            return false;
        }
        LotteryManagerItem other = (LotteryManagerItem) o;
        return id == other.id && num == other.num && Objects.equals(name, other.name) && Objects.equals(time, other.time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, num, time);
    }
}
