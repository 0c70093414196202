package com.zalveren.miaolive.model;

import java.io.Serializable;

/** The headline slot as its price answer gives it. */
public class TopLineStruct implements Serializable {
    private long nextCost;

    public long getNextCost() {
        return nextCost;
    }
}
