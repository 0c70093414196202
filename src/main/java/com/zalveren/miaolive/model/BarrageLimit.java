package com.zalveren.miaolive.model;

/** The room's barrage limits for the user (socket 20079). */
public class BarrageLimit {
}
